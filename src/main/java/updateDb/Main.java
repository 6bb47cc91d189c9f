/*
 * Reads a database host and port from the console, opens a PostgreSQL connection to the ecview
 * database and passes it to UpdateGroupRelationString to rewrite group data. Each failure prints a
 * message and ends the run.
 */
package updateDb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Scanner;

// If you want to run this program
// please add postgresql-xxxx.jar into project
// and don't forget to build path

public class Main {

	public static void main(String[] args) {
		
		Scanner scanner = new Scanner(System.in);
		
		System.out.println("Please input the database IP:");
		String dbIP = scanner.nextLine();
			
		Integer dbPort = 0;
		
		Connection connection = null;
		try {
			System.out.println("Please input the database port:");
			// A non-numeric port makes nextInt throw, which ends the program before any connection
			// is tried.
			dbPort = scanner.nextInt();
			
		} catch (Exception e) {
			System.out.println("port error");
			return;
		}
		
		// load the database driver
		try {
			// Loading this class registers the PostgreSQL driver with DriverManager; if the driver
			// jar is absent, the run stops here.
			Class.forName("org.postgresql.Driver");
			connection = DriverManager.getConnection(
					"jdbc:postgresql://" + dbIP + ":" + dbPort + "/ecview", "arenaDbUser", "DB_PASSWORD_PLACEHOLDER");
		} catch (ClassNotFoundException e) {
			System.out.println("Database driver not found");
			return;
		} catch (SQLException e) {
			System.out.println("Database connection fail");
			return;
		}
		
		try {
			System.out.println("start to update the data");
			UpdateGroupRelationString updateAction = new UpdateGroupRelationString(connection);
			updateAction.update();
		} catch (Exception e) {
			System.out.println("action error!" + e);
		}
	}
}
