/*
 * Describes a department whose equality and hash depend only on dept_id. Two instances with the
 * same id but different names, default flags or parents therefore count as one in sets, maps and
 * list lookups such as contains or indexOf.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class NearbyDepartment implements Serializable {
	private int dept_id;
	private String dept_name;
	private boolean isdefault;
	private int parent_id;

	/**
	 * The check uses getClass rather than instanceof, so a subclass instance never equals a
	 * NearbyDepartment, even with the same dept_id.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null || getClass() != obj.getClass())
			return false;
		NearbyDepartment np = (NearbyDepartment)obj;
		if(dept_id != np.dept_id)
			return false;
		return true;
	}

	public int getDept_id() {
		return dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public int getParent_id() {
		return parent_id;
	}

	@Override
	public int hashCode() {
		// The usual 17/31 combination is applied to dept_id alone, which stays consistent with
		// equals. For example, dept_id 5 gives 31*17+5 = 532.
		int hashCode = 17;
		hashCode = (31 * hashCode) + dept_id;
		return hashCode;
	}

	public boolean isdefault() {
		return isdefault;
	}

	public void setDept_id(int dept_id) {
		this.dept_id = dept_id;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
}
