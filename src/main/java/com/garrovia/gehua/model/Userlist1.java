package com.garrovia.gehua.model;

/**
 * Element type of Resultinfo.userList1. No member is read.
 */
public class Userlist1 {
}
