/*
 * Drives Main.main end to end by feeding console lines through a swapped System.in and capturing
 * System.out. It then checks the printed messages and the rows left in
 * networkmanager.nt_cm_category. Each database test first replaces the table's entire contents
 * with its own rows.
 */
package updateDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

// Needs the PostgreSQL server on localhost:5432 with src/main/resources/ecview.sql loaded; empties the table.
public class MainTest {

	private static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/ecview", "arenaDbUser",
				"DB_PASSWORD_PLACEHOLDER");
	}

	/**
	 * Each array is id, parent id and type. Every row is seeded with relation string 'old' so
	 * untouched rows stay recognisable, and the insert relies on the table having exactly these
	 * four columns in this order.
	 */
	private static void groups(long[][] rows) throws Exception {
		try (Connection connection = connect()) {
			connection.createStatement().executeUpdate("delete from networkmanager.nt_cm_category");
			PreparedStatement insert = connection.prepareStatement(
					"insert into networkmanager.nt_cm_category values (?, ?, ?, 'old')");
			for (long[] row : rows) {
				insert.setLong(1, row[0]);
				insert.setLong(2, row[1]);
				insert.setInt(3, (int) row[2]);
				insert.executeUpdate();
			}
		}
	}

	/**
	 * Joins relation string and type with a space, e.g. "1,5 1". It assumes the id exists, since
	 * next() is called without checking.
	 */
	private static String row(long id) throws Exception {
		try (Connection connection = connect()) {
			PreparedStatement select = connection.prepareStatement(
					"select nf_relation_string, nf_type from networkmanager.nt_cm_category where id = ?");
			select.setLong(1, id);
			ResultSet rs = select.executeQuery();
			rs.next();
			return rs.getString(1) + " " + rs.getInt(2);
		}
	}

	private static String run(String input) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void startStopsOnBadPortOrUnreachableServer() {
		// A non-numeric port prints both prompts, then "port error", and nothing after.
		assertEquals("Please input the database IP:\nPlease input the database port:\nport error\n",
				run("localhost\nabc\n"));
		// Port 1 parses as a number but the connection attempt ends in the fail message.
		assertTrue(run("localhost\n1\n").endsWith("Database connection fail\n"));
	}

	@Test
	public void relationStringsChainAncestorsAndSkipBuiltInGroups() throws Exception {
		// A child's expected string is its parent's string plus the parent id: 9 under 5 gives "1"
		// + ",5" = "1,5", and 7 under 6 turns 6's seeded "old" into "old,6".
		groups(new long[][] { { 4, 1, 0 }, { 5, 1, 1 }, { 6, 3, 1 }, { 7, 6, 1 }, { 9, 5, 1 }, { 12, 9, 1 } });
		String printed = run("localhost\n5432\n");
		assertTrue(printed.contains("Update ID: 12 with relation string: 1,5,9\n5 records"));
		assertEquals("1 1", row(5));
		assertEquals("1,5 1", row(9));
		assertEquals("1,5,9 1", row(12));
		assertEquals("old 0", row(4));
		assertEquals("old 1", row(6));
		assertEquals("old,6 1", row(7));
	}

	@Test
	public void onlyGroupsOfTypeZeroBecomeOne() throws Exception {
		groups(new long[][] { { 5, 1, 0 }, { 6, 5, 1 }, { 7, 6, 0 } });
		assertTrue(run("localhost\n5432\n").endsWith("Update ID 5: group type is changed from 0 to 1\n"
				+ "Update ID 7: group type is changed from 0 to 1\n2 records are already been updated!\n"));
		assertEquals("1,5,6 1", row(7));
		// The second run over the updated table expects "No record found".
		assertTrue(run("localhost\n5432\n").endsWith("No record found\n"));
	}
}
