/*
 * Extends the Bmob SDK's user type with profile fields: gender, huafei and huafeiFlag, nick name,
 * phone number, steps, email, a BmobFile and a score. Each field has a plain getter and setter
 * that stores or returns the value with no checks, so the fields can be filled in any order.
 */
package com.zaltevex.lucas.walk.bean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

public class UserInfoBean extends BmobUser {
	private static final long serialVersionUID = 1L;
	private boolean gender;  
	private boolean huafeiFlag;
	private int huafei;  
	private String nickName;  
	private String phoneNumber; 
	private int steps;
	private String userEmail;  
	private BmobFile userFile;  
	private int userScore;
	
	public UserInfoBean() {
		
	}
	
	/**
	 * Sets only the inherited object id; every profile field keeps its Java default (false, 0 or
	 * null) until set.
	 */
	public UserInfoBean(String id) {
		this.setObjectId(id);
	}

	/**
	 * gender is held as a boolean; nothing here fixes which value stands for which.
	 */
	public boolean getGender() {
		return gender;
	}

	public boolean getHuafeiFlag() {
		return huafeiFlag;
	}

	public int getHuafei() {
		return huafei;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public int getSteps() {
		return steps;
	}

	public String getUserEmail() {
		return userEmail;
	}
	
	public BmobFile getUserFile() {
		return userFile;
	}

	public int getUserScore() {
		return userScore;
	}

	public void setGender(boolean gender) {
		this.gender = gender;
	}
	
	public void setHuafeiFlag(boolean huafeiFlag) {
		this.huafeiFlag = huafeiFlag;
	}

	public void setHuafei(int huafei) {
		this.huafei = huafei;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setPhoneNumber(String number) {
		this.phoneNumber = number;
	}

	public void setSteps(int mySteps) {
		steps = mySteps;
	}

	public void setUserEmail(String mail) {
		userEmail = mail;
	}

	public void setUserFile(BmobFile mFile) {
		userFile = mFile;
	}

	public void setUserScore(int mScore) {
		userScore = mScore;
	}
}
