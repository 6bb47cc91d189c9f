/*
 * Recomputes the relation string of each customized group row (id above 4) in
 * networkmanager.nt_cm_category, then sets type 0 rows to type 1. update loads the rows into
 * GroupObject instances, derives each relation string in memory from its parent's, and writes each
 * row back with its own statement.
 */
package updateDb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class UpdateGroupRelationString {

	protected Connection connection;

	public UpdateGroupRelationString(Connection connection) {
		this.connection = connection;
	}

	public void update() throws Exception {

		// process of update the group relation string
		// get all customized group data from nt_cm_category
		PreparedStatement prepareString = connection
				.prepareStatement("select * from networkmanager.nt_cm_category where id > 4 order by id");
		ResultSet rs = prepareString.executeQuery();
		List<GroupObject> objList = new ArrayList<GroupObject>();
		while (rs.next()) {
			GroupObject obj = new GroupObject(rs.getLong("id"),
					rs.getLong("nf_parent_id"), rs.getInt("nf_type"));
			obj.setRelationString(rs.getString("nf_relation_string"));
			objList.add(obj);
		}
		rs.close();
		prepareString.close();

		// iterate customized group data and update the group relation string
		for (GroupObject obj : objList) {

			long parentId = obj.getParentId();
			if (parentId == 1) {
				obj.setRelationString("1");
				continue;
			} else {
				GroupObject parentGroup = null;
				// Parents are found by linear search over the loaded rows, so a parent with id 2,
				// 3 or 4 is never found, and the child keeps the string it was loaded with.
				for (GroupObject o : objList) {
					if (o.getId() == parentId) {
						parentGroup = o;
						break;
					}
				}

				if (parentGroup != null) {
					// Rows are ordered by id, so a parent with a smaller id already holds its new
					// string. For example, row 5 under parent 1 gets "1", and then row 6 under
					// parent 5 gets "1,5".
					obj.setRelationString(parentGroup.getRelationString() + "," + parentId);
				}
			}
		}

		// update group relation string
		for (GroupObject obj : objList) {
			// Every loaded row is written back, even when its string did not change.
			String updateString = "update networkmanager.nt_cm_category set nf_relation_string = ? where id = ?";
			prepareString = connection.prepareStatement(updateString);
			prepareString.setString(1, obj.getRelationString());
			prepareString.setLong(2, obj.getId());
			prepareString.executeUpdate();
			prepareString.close();
			System.out.println("Update ID: " + obj.getId()
					+ " with relation string: " + obj.getRelationString());
		}
		System.out.println(objList.size() + " records are already been updated!");

		// process of update group type
		// update group type which is 0
		System.out.println("\nstart to update group type with 0");
		int count = 0;

		for (GroupObject obj : objList) {
			// Uses the type read at load time; count only feeds the summary message.
			if (obj.getType() == 0) {
				count = count + 1;
				String updateString = "update networkmanager.nt_cm_category set nf_type = ? where id = ?";
				prepareString = connection.prepareStatement(updateString);
				prepareString.setInt(1, 1);
				prepareString.setLong(2, obj.getId());
				prepareString.executeUpdate();
				prepareString.close();
				System.out.println("Update ID " + obj.getId() + ": group type is changed from 0 to 1");
			}
		}
		if (count == 0) {
			System.out.println("No record found");
		} else {
			System.out.println(count + " records are already been updated!");
		}

	}
}
