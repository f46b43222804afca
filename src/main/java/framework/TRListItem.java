/*
 * Wraps one arbitrary entity for a list row together with checked and edit-mode flags, list and
 * group positions, and a lazily created map of extra named values. A version counter changes
 * whenever the checked or edit-mode state actually changes, so comparing versions reveals a
 * change. The typed getters read the custom map and return the caller's default when a key is
 * absent.
 */
package framework;

import java.util.HashMap;
import java.util.Map;

/**
 * list item의 root 클래스.
 */
public class TRListItem {
	protected Object entity;
    protected Map<String, Object> customValueMap;

	protected int version;

	// dirty check를 위해서 1 ~ 10000 사이의 값을 가진다.
	public void setDirty() {
		// The counter starts at 0. A value of 0 becomes 1, 9999 becomes 10000, and 10000 wraps
		// back to 1, so it never overflows.
		version = (version % 10000) + 1;
	}

	/**
	 * setDirty()의 호출 횟수를 돌려준다.
	 * 
	 * @return setDirty()의 호출 횟수
	 */
	public int getDirtyVersion() {
		return version;
	}

	protected boolean isChecked;
	protected boolean isEditMode;
    protected int position;
    protected int groupPosition;

	public TRListItem() {
	}
	public TRListItem(Object entity) {
		this.entity = entity;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		if (this.isChecked != isChecked) {
			this.isChecked = isChecked;
			setDirty();
		}
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean isEditMode) {
		if (this.isEditMode != isEditMode) {
			this.isEditMode = isEditMode;
			// Leaving edit mode also clears the check; one version bump covers both changes.
			if (this.isEditMode == false)
				this.isChecked = false;
			setDirty();
		}
	}

	private Map<String, Object> getCustomValueMap() {
		if (customValueMap == null) {
			customValueMap = new HashMap<String, Object>();
		}
		return customValueMap;
	}

	public void putCustom(String key, Object val) {
		// Storing null removes the key instead, so the typed getters see null and return their
		// default.
		if (val == null) {
			getCustomValueMap().remove(key);
		} else {
			getCustomValueMap().put(key, val);
		}
	}

	public Object getCustom(String key) {
		return getCustomValueMap().get(key);
	}

	public Object removeCustom(String key) {
		return getCustomValueMap().remove(key);
	}

	public void clearCustom() {
		getCustomValueMap().clear();
	}

	public boolean getBoolean(String key, boolean def) {
		Boolean val = (Boolean) getCustom(key);
		if (val != null) {
			def = val;
		}
		return def;
	}

	/**
	 * A Number is narrowed with longValue, so 3.9 gives 3. Anything else is parsed from toString,
	 * and a non-numeric string throws NumberFormatException.
	 */
	public long getLong(String key, long def) {
		Object val = getCustom(key);
		if (val != null) {
			if (val instanceof Number)
				def = ((Number) val).longValue();
			else {
				def = Long.parseLong(val.toString());
			}
		}
		return def;
	}

	public int getInt(String key, int def) {
		// The cast keeps only the low 32 bits, so a stored 4294967297L yields 1.
		return (int) getLong(key, def);
	}

	public String getString(String key, String def) {
		Object val = getCustom(key);
		if (val != null) {
			String str;
			if (val instanceof String)
				str = (String) val;
			else
				str = val.toString();
			// An empty stored string also counts as missing and yields def.
			if (str == null || str.length() == 0)
				str = def;
			def = str;
		}
		return def;
	}

	public String toString() {
		String str = "<" + super.toString() + ">:version=" + version;
		return str + ":" + getEntity();
	}

	@SuppressWarnings("unchecked")
	public <T> T getEntity() {
		return (T) entity;
	}

	public void setEntity(Object object) {
		this.entity = object;
	}
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }
}
