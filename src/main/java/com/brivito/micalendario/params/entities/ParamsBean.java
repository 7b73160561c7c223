/*
 * Maps one row of the PARAMS table to an object holding a user's stored settings and profile
 * fields. Each column has three constants: a name, a SQL type name and a 1-based order. The static
 * tableHelper registers all twelve columns with those constants. getColumnValue and setColumnValue
 * switch on the same order numbers, so a column's order is what ties its table definition to its
 * field. CalendarioEntityFactory builds empty instances through the no-argument constructor when
 * given the name PARAMS, and the persistence layer can then fill them column by column through
 * setColumnValue.
 */
package com.brivito.micalendario.params.entities;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.persistence.TableHelper;
import com.brivito.micalendario.persistencia.CalendarioEntityFactory;

public class ParamsBean extends Entity {

	/**
	 * Leaves every field at its declared default of empty strings and zeros;
	 * CalendarioEntityFactory relies on this constructor to create blank beans before any column
	 * values are set.
	 */
	public ParamsBean() {
		super();
	}

	/**
	 * The ORDER constants must stay distinct compile-time constants, because they serve as case
	 * labels in both switches below as well as the order passed to addColumn.
	 */
	public static final String USERID_COLUMN_NAME = "USERID";
	public static final int USERID_COLUMN_ORDER = 1;
	public static final String USERID_COLUMN_TYPE = "VARCHAR";

	public static final String CICLE_DURATION_COLUMN_NAME = "CICLE_DURATION";
	public static final int CICLE_DURATION_COLUMN_ORDER = 2;
	public static final String CICLE_DURATION_COLUMN_TYPE = "LONG";

	public static final String PERIOD_DURATION_COLUMN_NAME = "PERIOD_DURATION";
	public static final int PERIOD_DURATION_COLUMN_ORDER = 3;
	public static final String PERIOD_DURATION_COLUMN_TYPE = "LONG";

	public static final String NAME_COLUMN_NAME = "NAME";
	public static final int NAME_COLUMN_ORDER = 4;
	public static final String NAME_COLUMN_TYPE = "VARCHAR";

	public static final String LAST_NAME_COLUMN_NAME = "LAST_NAME";
	public static final int LAST_NAME_COLUMN_ORDER = 5;
	public static final String LAST_NAME_COLUMN_TYPE = "VARCHAR";

	public static final String BIRTHDAY_COLUMN_NAME = "BIRTHDAY";
	public static final int BIRTHDAY_COLUMN_ORDER = 6;
	public static final String BIRTHDAY_COLUMN_TYPE = "VARCHAR";

	public static final String EMAIL_COLUMN_NAME = "EMAIL";
	public static final int EMAIL_COLUMN_ORDER = 7;
	public static final String EMAIL_COLUMN_TYPE = "VARCHAR";

	public static final String PASSWORD_COLUMN_NAME = "PASSWORD";
	public static final int PASSWORD_COLUMN_ORDER = 8;
	public static final String PASSWORD_COLUMN_TYPE = "VARCHAR";

	public static final String REPASSWORD_COLUMN_NAME = "REPASSWORD";
	public static final int REPASSWORD_COLUMN_ORDER = 9;
	public static final String REPASSWORD_COLUMN_TYPE = "VARCHAR";
	
	public static final String COUNTRY_COLUMN_NAME = "COUNTRY";
	public static final int COUNTRY_COLUMN_ORDER = 10;
	public static final String COUNTRY_COLUMN_TYPE = "LONG";

	public static final String DEPARTMENT_COLUMN_NAME = "DEPARTMENT";
	public static final int DEPARTMENT_COLUMN_ORDER = 11;
	public static final String DEPARTMENT_COLUMN_TYPE = "LONG";

	public static final String DISTRICT_COLUMN_NAME = "DISTRICT";
	public static final int DISTRICT_COLUMN_ORDER = 12;
	public static final String DISTRICT_COLUMN_TYPE = "LONG";

	/**
	 * Built once when the class loads, and each addColumn returns the helper so the calls chain.
	 * The table name matches CalendarioConstants.PARAMS_TABLE_NAME. A column added here without a
	 * matching case in the two switches is never read or written.
	 */
	public static final TableHelper tableHelper = new TableHelper("PARAMS",
			new CalendarioEntityFactory())
			.addColumn(USERID_COLUMN_NAME, USERID_COLUMN_TYPE,
					USERID_COLUMN_ORDER)
			.addColumn(CICLE_DURATION_COLUMN_NAME,
					CICLE_DURATION_COLUMN_TYPE, CICLE_DURATION_COLUMN_ORDER)
			.addColumn(PERIOD_DURATION_COLUMN_NAME,
					CICLE_DURATION_COLUMN_TYPE, PERIOD_DURATION_COLUMN_ORDER)
			.addColumn(NAME_COLUMN_NAME, NAME_COLUMN_TYPE, NAME_COLUMN_ORDER)
			.addColumn(LAST_NAME_COLUMN_NAME, LAST_NAME_COLUMN_TYPE, LAST_NAME_COLUMN_ORDER)
			.addColumn(BIRTHDAY_COLUMN_NAME, BIRTHDAY_COLUMN_TYPE, BIRTHDAY_COLUMN_ORDER)
			.addColumn(EMAIL_COLUMN_NAME, EMAIL_COLUMN_TYPE, EMAIL_COLUMN_ORDER)
			.addColumn(PASSWORD_COLUMN_NAME, PASSWORD_COLUMN_TYPE, PASSWORD_COLUMN_ORDER)
			.addColumn(REPASSWORD_COLUMN_NAME, REPASSWORD_COLUMN_TYPE, REPASSWORD_COLUMN_ORDER)
			.addColumn(COUNTRY_COLUMN_NAME, COUNTRY_COLUMN_TYPE, COUNTRY_COLUMN_ORDER)
			.addColumn(DEPARTMENT_COLUMN_NAME, DEPARTMENT_COLUMN_TYPE, DEPARTMENT_COLUMN_ORDER)
			.addColumn(DISTRICT_COLUMN_NAME, DISTRICT_COLUMN_TYPE, DISTRICT_COLUMN_ORDER);

	/**
	 * With these defaults, a bean made by the no-argument constructor returns no nulls from
	 * getColumnValue unless null is later passed to a setter or the full constructor.
	 */
	private long cicleDuration = 0;
	private long periodDuration = 0;
	private String name = "";
	private String lastName = "";
	private String birthday = "";
	private String email = "";
	private String password = "";
	private String repassword = "";
	private long country = 0;
	private long department = 0;
	private long district = 0;
	private String userid = "";
	
	/**
	 * Takes its arguments in the same sequence as column orders 1 to 12 and stores each one as
	 * given, without checks.
	 */
	public ParamsBean(String userid, long cicleDuration, long periodDuration, String name,
			String lastName, String birthday, String email, String password,
			String repassword, long country, long department, long district) {
		
		this.userid = userid;
		this.cicleDuration = cicleDuration;
		this.periodDuration = periodDuration;
		this.name = name;
		this.lastName = lastName;
		this.birthday = birthday;
		this.email = email;
		this.password = password;
		this.repassword = repassword;
		this.country = country;
		this.department = department;
		this.district = district;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRepassword() {
		return repassword;
	}

	public void setRepassword(String repassword) {
		this.repassword = repassword;
	}

	public long getCountry() {
		return country;
	}

	public void setCountry(long country) {
		this.country = country;
	}

	public long getDepartment() {
		return department;
	}

	public void setDepartment(long department) {
		this.department = department;
	}

	public long getDistrict() {
		return district;
	}

	public void setDistrict(long district) {
		this.district = district;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public long getCicleDuration() {
		return cicleDuration;
	}

	public void setCicleDuration(long cicleDuration) {
		this.cicleDuration = cicleDuration;
	}

	public long getPeriodDuration() {
		return periodDuration;
	}

	public void setPeriodDuration(long periodDuration) {
		this.periodDuration = periodDuration;
	}
	
	/**
	 * Returns the field for a 1-based column order, with the long fields autoboxed as Long. For
	 * example, 2 yields cicleDuration, while 13 or 0 matches no case and yields null.
	 */
	@Override
	public Object getColumnValue(int columnNumber) {
		Object result = null;
		switch (columnNumber) {
		case USERID_COLUMN_ORDER:
			result = userid;
			break;
		case CICLE_DURATION_COLUMN_ORDER:
			result = cicleDuration;
			break;
		case PERIOD_DURATION_COLUMN_ORDER:
			result = periodDuration;
			break;
		case NAME_COLUMN_ORDER:
			result = name;
			break;
		case LAST_NAME_COLUMN_ORDER:
			result = lastName;
			break;
		case BIRTHDAY_COLUMN_ORDER:
			result = birthday;
			break;
		case EMAIL_COLUMN_ORDER:
			result = email;
			break;
		case PASSWORD_COLUMN_ORDER:
			result = password;
			break;
		case REPASSWORD_COLUMN_ORDER:
			result = repassword;
			break;
		case COUNTRY_COLUMN_ORDER:
			result = country;
			break;
		case DEPARTMENT_COLUMN_ORDER:
			result = department;
			break;
		case DISTRICT_COLUMN_ORDER:
			result = district;
			break;
		}
		return result;
	}

	/**
	 * Casts value to the field's type: String for the VARCHAR columns and Long for the LONG ones.
	 * A null for a LONG column throws NullPointerException on unboxing. A value of another type,
	 * even an Integer, throws ClassCastException. An unknown column number changes nothing.
	 */
	@Override
	public void setColumnValue(int columnNumber, Object value) {
		switch (columnNumber) {
		case USERID_COLUMN_ORDER:
			userid = (String) value;
			break;
		case CICLE_DURATION_COLUMN_ORDER:
			cicleDuration = (Long) value;
			break;
		case PERIOD_DURATION_COLUMN_ORDER:
			periodDuration = (Long) value;
			break;
		case NAME_COLUMN_ORDER:
			name = (String) value;
			break;
		case LAST_NAME_COLUMN_ORDER:
			lastName = (String) value;
			break;
		case BIRTHDAY_COLUMN_ORDER:
			birthday = (String) value;
			break;
		case EMAIL_COLUMN_ORDER:
			email = (String) value;
			break;
		case PASSWORD_COLUMN_ORDER:
			password = (String) value;
			break;
		case REPASSWORD_COLUMN_ORDER:
			repassword = (String) value;
			break;
		case COUNTRY_COLUMN_ORDER:
			country = (Long) value;
			break;
		case DEPARTMENT_COLUMN_ORDER:
			department = (Long) value;
			break;
		case DISTRICT_COLUMN_ORDER:
			district = (Long) value;
			break;
		}
	}

}
