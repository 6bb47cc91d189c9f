/*
 * Holds one category row's id, parent id and type as values set only at construction, while the
 * relation string stays unset until its setter fills it in.
 */
package updateDb;

public class GroupObject {

	private long id;
	private long parentId;
	private int type;
	private String relationString;

	public GroupObject(long id, long parentId, int type) {
		this.id = id;
		this.parentId = parentId;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public long getParentId() {
		return parentId;
	}

	public int getType() {
		return type;
	}

	public String getRelationString() {
		return relationString;
	}

	public void setRelationString(String relationString) {
		this.relationString = relationString;
	}
}
