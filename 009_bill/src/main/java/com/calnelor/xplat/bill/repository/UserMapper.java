package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.User;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * User 表的 Mapper
 */
public interface UserMapper extends BaseMapper<User> {

    @Select("SELECT * FROM user WHERE user_account = #{userAccount} LIMIT 1")
    User selectByUserAccount(@Param("userAccount") String userAccount);

    @Select("SELECT * FROM user WHERE user_account = #{userAccount} AND user_password = #{userPassword} LIMIT 1")
    User selectByAccountAndPassword(@Param("userAccount") String userAccount, @Param("userPassword") String userPassword);
}
