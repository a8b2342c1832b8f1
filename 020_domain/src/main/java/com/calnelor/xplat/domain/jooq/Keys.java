/*
 * Declares the jOOQ key metadata for the iplat schema tables: one identity column and a primary
 * key for each table. Each public constant only reads a same-named field in a private nested
 * holder, which builds the object with the creation methods that AbstractKeys provides to
 * subclasses. The outer class does not extend AbstractKeys, so the holders are how it reaches
 * those methods. The holder fields are built when the holder class is first initialized, which
 * happens on the first read of any matching public constant. jOOQ uses these objects to know which
 * columns identify a record, for example when storing or refreshing it.
 */
package com.calnelor.xplat.domain.jooq;

import com.calnelor.xplat.domain.jooq.tables.TEsAuthorization;
import com.calnelor.xplat.domain.jooq.tables.TEsAuthzTree;
import com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeExt;
import com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeMember;
import com.calnelor.xplat.domain.jooq.tables.TEsDynamicAuthorization;
import com.calnelor.xplat.domain.jooq.tables.TEsDynamicType;
import com.calnelor.xplat.domain.jooq.tables.TEsResourceset;
import com.calnelor.xplat.domain.jooq.tables.TEsResourcesetMember;
import com.calnelor.xplat.domain.jooq.tables.TEsRole;
import com.calnelor.xplat.domain.jooq.tables.TEsTest;
import com.calnelor.xplat.domain.jooq.tables.TEsToken;
import com.calnelor.xplat.domain.jooq.tables.TEsUser;
import com.calnelor.xplat.domain.jooq.tables.TEsUserAttempt;
import com.calnelor.xplat.domain.jooq.tables.TEsUserset;
import com.calnelor.xplat.domain.jooq.tables.TEsUsersetMember;
import com.calnelor.xplat.domain.jooq.tables.TMpAuthorization;
import com.calnelor.xplat.domain.jooq.tables.Tes01;
import com.calnelor.xplat.domain.jooq.tables.Tes01t;
import com.calnelor.xplat.domain.jooq.tables.records.TEsAuthorizationRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsAuthzTreeExtRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsAuthzTreeMemberRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsAuthzTreeRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsDynamicAuthorizationRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsDynamicTypeRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsResourcesetMemberRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsResourcesetRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsRoleRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsTestRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsTokenRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUserAttemptRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUserRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUsersetMemberRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUsersetRecord;
import com.calnelor.xplat.domain.jooq.tables.records.TMpAuthorizationRecord;
import com.calnelor.xplat.domain.jooq.tables.records.Tes01Record;
import com.calnelor.xplat.domain.jooq.tables.records.Tes01tRecord;

import org.jooq.Identity;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.AbstractKeys;

/**
 * A class modelling identities and primary keys of tables of the <code>iplat</code>
 * schema
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // IDENTITY definitions
    // -------------------------------------------------------------------------

    public static final Identity<TEsTestRecord, Integer> IDENTITY_T_ES_TEST = Identities0.IDENTITY_T_ES_TEST;

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<Tes01Record> KEY_TES01_PRIMARY = UniqueKeys0.KEY_TES01_PRIMARY;
    // Each public constant below has the same value as the matching UniqueKeys0 field, so a key
    // added to the holder stays hidden until a line like this re-exports it.
    public static final UniqueKey<Tes01tRecord> KEY_TES01T_PRIMARY = UniqueKeys0.KEY_TES01T_PRIMARY;
    public static final UniqueKey<TEsAuthorizationRecord> KEY_T_ES_AUTHORIZATION_PRIMARY = UniqueKeys0.KEY_T_ES_AUTHORIZATION_PRIMARY;
    public static final UniqueKey<TEsAuthzTreeRecord> KEY_T_ES_AUTHZ_TREE_PRIMARY = UniqueKeys0.KEY_T_ES_AUTHZ_TREE_PRIMARY;
    public static final UniqueKey<TEsAuthzTreeExtRecord> KEY_T_ES_AUTHZ_TREE_EXT_PRIMARY = UniqueKeys0.KEY_T_ES_AUTHZ_TREE_EXT_PRIMARY;
    public static final UniqueKey<TEsAuthzTreeMemberRecord> KEY_T_ES_AUTHZ_TREE_MEMBER_PRIMARY = UniqueKeys0.KEY_T_ES_AUTHZ_TREE_MEMBER_PRIMARY;
    // The generic type ties each key to its record class, so a key can only be used with records
    // of that table.
    public static final UniqueKey<TEsDynamicAuthorizationRecord> KEY_T_ES_DYNAMIC_AUTHORIZATION_PRIMARY = UniqueKeys0.KEY_T_ES_DYNAMIC_AUTHORIZATION_PRIMARY;
    public static final UniqueKey<TEsDynamicTypeRecord> KEY_T_ES_DYNAMIC_TYPE_PRIMARY = UniqueKeys0.KEY_T_ES_DYNAMIC_TYPE_PRIMARY;
    public static final UniqueKey<TEsResourcesetRecord> KEY_T_ES_RESOURCESET_PRIMARY = UniqueKeys0.KEY_T_ES_RESOURCESET_PRIMARY;
    public static final UniqueKey<TEsResourcesetMemberRecord> KEY_T_ES_RESOURCESET_MEMBER_PRIMARY = UniqueKeys0.KEY_T_ES_RESOURCESET_MEMBER_PRIMARY;
    public static final UniqueKey<TEsRoleRecord> KEY_T_ES_ROLE_PRIMARY = UniqueKeys0.KEY_T_ES_ROLE_PRIMARY;
    public static final UniqueKey<TEsTestRecord> KEY_T_ES_TEST_PRIMARY = UniqueKeys0.KEY_T_ES_TEST_PRIMARY;
    public static final UniqueKey<TEsTokenRecord> KEY_T_ES_TOKEN_PRIMARY = UniqueKeys0.KEY_T_ES_TOKEN_PRIMARY;
    // The user table key is a single column, so user names are unique across the table.
    public static final UniqueKey<TEsUserRecord> KEY_T_ES_USER_PRIMARY = UniqueKeys0.KEY_T_ES_USER_PRIMARY;
    public static final UniqueKey<TEsUsersetRecord> KEY_T_ES_USERSET_PRIMARY = UniqueKeys0.KEY_T_ES_USERSET_PRIMARY;
    public static final UniqueKey<TEsUsersetMemberRecord> KEY_T_ES_USERSET_MEMBER_PRIMARY = UniqueKeys0.KEY_T_ES_USERSET_MEMBER_PRIMARY;
    public static final UniqueKey<TEsUserAttemptRecord> KEY_T_ES_USER_ATTEMPT_PRIMARY = UniqueKeys0.KEY_T_ES_USER_ATTEMPT_PRIMARY;
    public static final UniqueKey<TMpAuthorizationRecord> KEY_T_MP_AUTHORIZATION_PRIMARY = UniqueKeys0.KEY_T_MP_AUTHORIZATION_PRIMARY;

    // Keeps identity creation apart from key creation, so reading the identity does not force
    // every unique key to be built.
    private static class Identities0 extends AbstractKeys {
        /**
         * Marks the ID column of T_ES_TEST as filled by the database on insert, so jOOQ can read
         * the generated Integer back into the record after storing it.
         */
        public static Identity<TEsTestRecord, Integer> IDENTITY_T_ES_TEST = createIdentity(TEsTest.T_ES_TEST, TEsTest.T_ES_TEST.ID);
    }

    // Each field passes the table, a key name of the form KEY_<table>_PRIMARY, and then the key
    // columns in order.
    private static class UniqueKeys0 extends AbstractKeys {
        /**
         * Tes01 and Tes01t are each keyed on USER_ID alone, allowing one row per user id in each
         * table.
         */
        public static final UniqueKey<Tes01Record> KEY_TES01_PRIMARY = createUniqueKey(Tes01.TES01, "KEY_tes01_PRIMARY", Tes01.TES01.USER_ID);
        public static final UniqueKey<Tes01tRecord> KEY_TES01T_PRIMARY = createUniqueKey(Tes01t.TES01T, "KEY_tes01t_PRIMARY", Tes01t.TES01T.USER_ID);
        /**
         * A five-column composite key: two rows that agree on subject name and type and object
         * name and type but differ in OPT are distinct, while a second row matching all five
         * values breaks the key.
         */
        public static final UniqueKey<TEsAuthorizationRecord> KEY_T_ES_AUTHORIZATION_PRIMARY = createUniqueKey(TEsAuthorization.T_ES_AUTHORIZATION, "KEY_t_es_authorization_PRIMARY", TEsAuthorization.T_ES_AUTHORIZATION.SUBJECT_NAME, TEsAuthorization.T_ES_AUTHORIZATION.SUBJECT_TYPE, TEsAuthorization.T_ES_AUTHORIZATION.OBJECT_NAME, TEsAuthorization.T_ES_AUTHORIZATION.OBJECT_TYPE, TEsAuthorization.T_ES_AUTHORIZATION.OPT);
        public static final UniqueKey<TEsAuthzTreeRecord> KEY_T_ES_AUTHZ_TREE_PRIMARY = createUniqueKey(TEsAuthzTree.T_ES_AUTHZ_TREE, "KEY_t_es_authz_tree_PRIMARY", TEsAuthzTree.T_ES_AUTHZ_TREE.NAME);
        public static final UniqueKey<TEsAuthzTreeExtRecord> KEY_T_ES_AUTHZ_TREE_EXT_PRIMARY = createUniqueKey(TEsAuthzTreeExt.T_ES_AUTHZ_TREE_EXT, "KEY_t_es_authz_tree_ext_PRIMARY", TEsAuthzTreeExt.T_ES_AUTHZ_TREE_EXT.MEMBER_ENG_NAME);
        /**
         * Keyed on organisation name plus user name, so one user may appear under several
         * organisations but only once in each.
         */
        public static final UniqueKey<TEsAuthzTreeMemberRecord> KEY_T_ES_AUTHZ_TREE_MEMBER_PRIMARY = createUniqueKey(TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER, "KEY_t_es_authz_tree_member_PRIMARY", TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER.ORG_NAME, TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER.USER_NAME);
        /**
         * Mirrors the authorization key but with a dynamic userset name and type in place of the
         * subject, plus object name, object type and OPT.
         */
        public static final UniqueKey<TEsDynamicAuthorizationRecord> KEY_T_ES_DYNAMIC_AUTHORIZATION_PRIMARY = createUniqueKey(TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION, "KEY_t_es_dynamic_authorization_PRIMARY", TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.DYNAMIC_USERSET_NAME, TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.DYNAMIC_USERSET_TYPE, TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.OBJECT_NAME, TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.OBJECT_TYPE, TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.OPT);
        public static final UniqueKey<TEsDynamicTypeRecord> KEY_T_ES_DYNAMIC_TYPE_PRIMARY = createUniqueKey(TEsDynamicType.T_ES_DYNAMIC_TYPE, "KEY_t_es_dynamic_type_PRIMARY", TEsDynamicType.T_ES_DYNAMIC_TYPE.DYNAMIC_USERSET_TYPE);
        public static final UniqueKey<TEsResourcesetRecord> KEY_T_ES_RESOURCESET_PRIMARY = createUniqueKey(TEsResourceset.T_ES_RESOURCESET, "KEY_t_es_resourceset_PRIMARY", TEsResourceset.T_ES_RESOURCESET.NAME);
        /**
         * Set name plus member name: a member can belong to many resource sets, yet it appears at
         * most once per set.
         */
        public static final UniqueKey<TEsResourcesetMemberRecord> KEY_T_ES_RESOURCESET_MEMBER_PRIMARY = createUniqueKey(TEsResourcesetMember.T_ES_RESOURCESET_MEMBER, "KEY_t_es_resourceset_member_PRIMARY", TEsResourcesetMember.T_ES_RESOURCESET_MEMBER.SET_NAME, TEsResourcesetMember.T_ES_RESOURCESET_MEMBER.MEMBER_NAME);
        /**
         * Role names are unique only within an authorization tree node, so the same ROLE_NAME
         * under two AUTHZ_NODE_NAME values gives two rows.
         */
        public static final UniqueKey<TEsRoleRecord> KEY_T_ES_ROLE_PRIMARY = createUniqueKey(TEsRole.T_ES_ROLE, "KEY_t_es_role_PRIMARY", TEsRole.T_ES_ROLE.AUTHZ_NODE_NAME, TEsRole.T_ES_ROLE.ROLE_NAME);
        /**
         * T_ES_TEST has both this primary key and the identity above, on the same ID column.
         */
        public static final UniqueKey<TEsTestRecord> KEY_T_ES_TEST_PRIMARY = createUniqueKey(TEsTest.T_ES_TEST, "KEY_t_es_test_PRIMARY", TEsTest.T_ES_TEST.ID);
        /**
         * Token rows are identified by TICKET alone, so a lookup by ticket matches at most one
         * row.
         */
        public static final UniqueKey<TEsTokenRecord> KEY_T_ES_TOKEN_PRIMARY = createUniqueKey(TEsToken.T_ES_TOKEN, "KEY_t_es_token_PRIMARY", TEsToken.T_ES_TOKEN.TICKET);
        public static final UniqueKey<TEsUserRecord> KEY_T_ES_USER_PRIMARY = createUniqueKey(TEsUser.T_ES_USER, "KEY_t_es_user_PRIMARY", TEsUser.T_ES_USER.NAME);
        public static final UniqueKey<TEsUsersetRecord> KEY_T_ES_USERSET_PRIMARY = createUniqueKey(TEsUserset.T_ES_USERSET, "KEY_t_es_userset_PRIMARY", TEsUserset.T_ES_USERSET.NAME);
        /**
         * Same two-column shape as the resource set member key, applied to user sets.
         */
        public static final UniqueKey<TEsUsersetMemberRecord> KEY_T_ES_USERSET_MEMBER_PRIMARY = createUniqueKey(TEsUsersetMember.T_ES_USERSET_MEMBER, "KEY_t_es_userset_member_PRIMARY", TEsUsersetMember.T_ES_USERSET_MEMBER.SET_NAME, TEsUsersetMember.T_ES_USERSET_MEMBER.MEMBER_NAME);
        /**
         * Keyed on NAME alone, so the table keeps a single attempt row per name rather than one
         * row per attempt.
         */
        public static final UniqueKey<TEsUserAttemptRecord> KEY_T_ES_USER_ATTEMPT_PRIMARY = createUniqueKey(TEsUserAttempt.T_ES_USER_ATTEMPT, "KEY_t_es_user_attempt_PRIMARY", TEsUserAttempt.T_ES_USER_ATTEMPT.NAME);
        /**
         * Key columns run app code, then subject name, then subject type; the same subject can
         * therefore hold one row per app code.
         */
        public static final UniqueKey<TMpAuthorizationRecord> KEY_T_MP_AUTHORIZATION_PRIMARY = createUniqueKey(TMpAuthorization.T_MP_AUTHORIZATION, "KEY_t_mp_authorization_PRIMARY", TMpAuthorization.T_MP_AUTHORIZATION.APP_CODE, TMpAuthorization.T_MP_AUTHORIZATION.SUBJECT_NAME, TMpAuthorization.T_MP_AUTHORIZATION.SUBJECT_TYPE);
    }
}
