/*
 * Gathers static references to table objects in one class, so queries can name each table through
 * a single static import instead of importing every table class. Each field is assigned from the
 * matching static field of its table class, so both names point to the same instance and reference
 * comparisons between them hold. Loading this class runs its static initializer, which initializes
 * every referenced table class in declaration order, so touching any one field loads all of them.
 * Nothing here builds or changes a table; the class only re-exports references that the table
 * classes already hold.
 */
package com.calnelor.xplat.domain.jooq;

/**
 * Convenience access to all tables in iplat
 */
public class Tables {

	/**
	 * Holds the same object as Tes01.TES01, so code may use either name interchangeably. The right
	 * side names a static field on the table class, so if that class is renamed or loses the field
	 * TES01, this line stops compiling, and this class must change with it.
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.Tes01 TES01 = com.calnelor.xplat.domain.jooq.tables.Tes01.TES01;

	/**
	 * Follows the same pattern as TES01, pointing at the single instance held by Tes01t.TES01T. A
	 * table added to the schema needs its own line like this one before callers can reach it
	 * through this class.
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.Tes01t TES01T = com.calnelor.xplat.domain.jooq.tables.Tes01t.TES01T;
	/**
	 * The table t_es_authorization
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsAuthorization T_ES_AUTHORIZATION = com.calnelor.xplat.domain.jooq.tables.TEsAuthorization.T_ES_AUTHORIZATION;

	/**
	 * The table t_es_authz_tree
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsAuthzTree T_ES_AUTHZ_TREE = com.calnelor.xplat.domain.jooq.tables.TEsAuthzTree.T_ES_AUTHZ_TREE;

	/**
	 * The table t_es_authz_tree_ext
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeExt T_ES_AUTHZ_TREE_EXT = com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeExt.T_ES_AUTHZ_TREE_EXT;

	/**
	 * The table t_es_authz_tree_member
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeMember T_ES_AUTHZ_TREE_MEMBER = com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER;

	/**
	 * The table t_es_config
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsConfig T_ES_CONFIG = com.calnelor.xplat.domain.jooq.tables.TEsConfig.T_ES_CONFIG;

	/**
	 * The table t_es_dynamic_authorization
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsDynamicAuthorization T_ES_DYNAMIC_AUTHORIZATION = com.calnelor.xplat.domain.jooq.tables.TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION;

	/**
	 * The table t_es_dynamic_type
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsDynamicType T_ES_DYNAMIC_TYPE = com.calnelor.xplat.domain.jooq.tables.TEsDynamicType.T_ES_DYNAMIC_TYPE;

	/**
	 * The table t_es_resourceset
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsResourceset T_ES_RESOURCESET = com.calnelor.xplat.domain.jooq.tables.TEsResourceset.T_ES_RESOURCESET;

	/**
	 * The table t_es_resourceset_member
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsResourcesetMember T_ES_RESOURCESET_MEMBER = com.calnelor.xplat.domain.jooq.tables.TEsResourcesetMember.T_ES_RESOURCESET_MEMBER;

	/**
	 * The table t_es_role
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsRole T_ES_ROLE = com.calnelor.xplat.domain.jooq.tables.TEsRole.T_ES_ROLE;

	/**
	 * The table t_es_test
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsTest T_ES_TEST = com.calnelor.xplat.domain.jooq.tables.TEsTest.T_ES_TEST;

	/**
	 * The table t_es_token
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsToken T_ES_TOKEN = com.calnelor.xplat.domain.jooq.tables.TEsToken.T_ES_TOKEN;

	/**
	 * The table t_es_user
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsUser T_ES_USER = com.calnelor.xplat.domain.jooq.tables.TEsUser.T_ES_USER;

	/**
	 * The table t_es_userset
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsUserset T_ES_USERSET = com.calnelor.xplat.domain.jooq.tables.TEsUserset.T_ES_USERSET;

	/**
	 * The table t_es_userset_member
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsUsersetMember T_ES_USERSET_MEMBER = com.calnelor.xplat.domain.jooq.tables.TEsUsersetMember.T_ES_USERSET_MEMBER;

	/**
	 * The table t_es_user_attempt
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TEsUserAttempt T_ES_USER_ATTEMPT = com.calnelor.xplat.domain.jooq.tables.TEsUserAttempt.T_ES_USER_ATTEMPT;

	/**
	 * The table t_mp_authorization
	 */
	public static final com.calnelor.xplat.domain.jooq.tables.TMpAuthorization T_MP_AUTHORIZATION = com.calnelor.xplat.domain.jooq.tables.TMpAuthorization.T_MP_AUTHORIZATION;

}
