/*
 * Looks up users by account, by account and password, and by organization with an optional account
 * search, and reads a user's roles. All of these are annotated SQL over the BaseMapper CRUD.
 */
package com.calnelor.xplat.bill.repository;

import java.util.List;
import com.calnelor.xplat.bill.dto.UserDto;
import com.calnelor.xplat.bill.model.SelectRoleModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.User;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * User 表的 Mapper
 */
public interface UserMapper extends BaseMapper<User> {

    /**
     * Returns null when no account matches; LIMIT 1 keeps one row if accounts repeat.
     */
    @Select("SELECT * FROM user WHERE user_account = #{userAccount} LIMIT 1")
    User selectByUserAccount(@Param("userAccount") String userAccount);

    /**
     * The password is compared in SQL exactly as passed in. null is returned when the pair doesn't
     * match.
     */
    @Select("SELECT * FROM user WHERE user_account = #{userAccount} AND user_password = #{userPassword} LIMIT 1")
    User selectByAccountAndPassword(@Param("userAccount") String userAccount, @Param("userPassword") String userPassword);

    /**
     * The list opens with NULL so an empty orgIds still produces valid SQL, IN (NULL), which
     * matches no row. For [1, 2] it becomes IN (NULL, 1, 2). offset and limit are row counts.
     */
    @Select("<script>SELECT u.record_id AS user_id, u.user_account, u.user_name FROM user u WHERE u.org_record_id IN (NULL"
            + "<foreach collection='orgIds' item='o'>, #{o}</foreach>)"
            + "<if test='userAccount != null and userAccount.length() > 0'> AND u.user_account LIKE CONCAT('%', #{userAccount}, '%')</if>"
            + " LIMIT #{offset}, #{limit}</script>")
    List<UserDto> queryUsers(@Param("orgIds") List<Long> orgIds, @Param("userAccount") String userAccount,
                             @Param("offset") int offset, @Param("limit") int limit);

    /**
     * Reads only the role code and name.
     */
    @Select("SELECT r.role_code, r.role_name FROM role r JOIN role_user_rel ru ON ru.role_id = r.record_id WHERE ru.user_id = #{userId}")
    List<SelectRoleModel> getUserRoles(@Param("userId") Long userId);
}
