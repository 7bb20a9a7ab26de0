/*
 * Lists the remote operations as constants, each holding the dotted method name that SgImRequestor
 * sends as the JSON-RPC method string.
 */
package kr.co.prinevel.core.im;

public enum ImMethod {
	//SGIM, CAIM 공용 method
	servertype_check("servertype.check"),
	servertype_read("servertype.read"),

	sys_chk("sys.chk"),
	sys_search("sys.search"),
	sys_adds("sys.adds"),
	sys_dels("sys.dels"),

	acc_search("acc.search"),
	acc_adds("acc.adds"),
	acc_update("acc.update"),
	/**
	 * acc_db_adds and acc_db_update carry the same names as acc_adds and acc_update, so both pairs
	 * put the same method string on the wire.
	 */
	acc_db_adds("acc.adds"),
	acc_db_update("acc.update"),	
	acc_dels("acc.dels"),
	acc_locks("acc.locks"),
	acc_unlocks("acc.unlocks"),
	acc_chgpwd("acc.chgpwd"),
	acc_chgowner("acc.chgowner"),

	grp_search("grp.search"),
	grp_member_search("grp.member_search"),
	grp_adds("grp.adds"),
	grp_dels("grp.dels"),
	grp_update("grp.update"),
	grp_assign("grp.assign"),
	grp_unassign("grp.unassign"),

	perm_dbSearch("perm.dbSearch"),

	perm_search("perm.search"),
	perm_objectSearch("perm.objectSearch"),
	perm_grantedSearch("perm.grantedSearch"),
	perm_add("perm.add"),
	perm_del("perm.del"),
	perm_grant("perm.grant"),
	perm_revoke("perm.revoke"),

	perm_priv_grant("perm.priv_grant"),
	perm_priv_revoke("perm.priv_revoke"),
	perm_sysAuth_grant("perm.sysAuth_grant"),
	perm_sysAuth_revoke("perm.sysAuth_revoke"),
	perm_authSearch("perm.authSearch"),

	// SGIM
	profile_search("profile.search"),

	exception_sample("exception.sample");

	String method;

	private ImMethod(String method) {
		this.method = method;
	}

	/**
	 * Returns the dotted name, e.g. grp_member_search gives "grp.member_search".
	 */
	public String getMethod() {
		return method;
	}
}
