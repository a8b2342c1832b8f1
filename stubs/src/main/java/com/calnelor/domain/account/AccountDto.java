package com.calnelor.domain.account;

/**
 * Stand-in for the maker's user-center domain (domain): a login account.
 */
public class AccountDto {
}
