/*
 * Defines user roles for area levels 0 to 4 plus test and other roles, each with a byte value, an
 * admin flag and up to three links to other roles. An admin links to the admin and ordinary user
 * one level down and to the ordinary user at its own level. hasRightToImport follows these links
 * to decide whether one role may import users of another. Static finders pick a role by value, by
 * name, or by area level and admin flag, and return the first match in declaration order.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UserRolesEnum {

	medicalCommunityPersonnel("医共体医务人员",(byte) 4, (byte)18, false, null, null, null ),
	gridOperator("属地乡镇辅助监督员",(byte) 4, (byte)17, false, null, null, null ),
	townshipCoordinator("乡镇协管员",(byte) 4, (byte)16, false, null, null, null ),
	streetUser("乡镇街道普通用户",(byte) 4, (byte)10, false, null, null, null ),
	streetAdmin("乡镇街道管理员",(byte) 4, (byte)9, true, null, null, streetUser),
	streetTest("乡镇街道测试员",(byte) 1, (byte)26, false, null, null, null),


	countyCdc("县区级疾控机构",(byte)3, (byte)21, false, null, null, null),
	countyUser("区县级普通用户",(byte) 3, (byte)8, false, streetAdmin, streetUser, null  ),
	countyAdmin("区县级管理员",(byte) 3, (byte)7, true, streetAdmin, streetUser, countyUser),
	countryTest("区县级测试员",(byte)1, (byte)25, false, null, null, null),


	cityCdc("地市级疾控机构",(byte) 2, (byte)20, false, countyCdc, null, null),
	cityUser("市级普通用户",(byte) 2, (byte)6, false, countyAdmin, countyUser, null ),
	cityAdmin("市级管理员",(byte) 2, (byte)5, true, countyAdmin, countyUser, cityUser),
	cityTest("市级测试员",(byte) 1, (byte)24, false, null, null, null),


	provinceCdc("省级疾控机构",(byte) 1, (byte)19, false, cityCdc, null, null),
	provinceUser("省级普通用户",(byte) 1, (byte)4, false, cityAdmin, cityUser, null )	,
	provinceAdmin("省级管理员",(byte) 1, (byte)3, true, cityAdmin, cityUser, provinceUser),
	provinceTest("省级测试员",(byte) 1, (byte)23, false, null, null, null),
	provinceSingle("省级单点用户",(byte) 1, (byte)45, false, null, null, null),

	contryUser("国家级普通用户", (byte) 0, (byte)2, false, provinceAdmin, provinceUser, null ),
	contryAdmin("国家级管理员", (byte) 0, (byte)1, true, provinceAdmin, provinceUser, contryUser),
	maintenanceAdmin("运维管理员", (byte) 0, (byte)-56, true, null, null, null);


	private final String name;
	private final Byte areaLevel;
	private final Byte value;
	private final boolean isAdmin;
	/**
	 * The links are constructor arguments, so a constant can only name constants declared above
	 * it; this is why the roles run from township up to national.
	 */
	private final UserRolesEnum nextAdminRole;// 用于创建管理员/普通用户 指向下一级相同身份关系的管理员
	private final UserRolesEnum nextUserRole;// 指向下一级相关身份关系的普通用户
	private final UserRolesEnum thisUserRole; // 指向自己的普通用户

	/**
	 * Collects the values of the admin roles in declaration order: 9, 7, 5, 3, 1, -56.
	 */
	public static List<Byte> getAdminValueList() {
		List<Byte> list = new ArrayList<>();
		for (UserRolesEnum userRole : UserRolesEnum.values()) {
			if (userRole.isAdmin) {
				list.add(userRole.getValue());
			}
		}
		return list;
	}

	/**
	 * Looks up thisRoleId and returns true when desRolId equals the value of that role's own
	 * ordinary user, its next-level admin or its next-level ordinary user. For example,
	 * provinceAdmin (3) gives true for 4, 5 and 6 and false for 3 or 7. Roles whose three links
	 * are all null always give false.
	 */
	public static boolean hasRightToImport(Byte desRolId,Byte thisRoleId){
		UserRolesEnum thisRole = getByValue(thisRoleId);
		if(thisRole.getThisUserRole()!=null && thisRole.getThisUserRole().getValue().equals(desRolId)){
			return true;
		}
		if(thisRole.getNextAdminRole() !=null && thisRole.getNextAdminRole().getValue().equals(desRolId) ){
			return true;
		}
		if(thisRole.getNextUserRole() != null && thisRole.getNextUserRole().getValue().equals(desRolId)){
			return true;
		}
		return false;
	}

	public static List<UserRolesEnum> getAdminRoleList() {
		List<UserRolesEnum> list = new ArrayList<>();
		for (UserRolesEnum userRole : UserRolesEnum.values()) {
			if (userRole.isAdmin) {
				list.add(userRole);
			}
		}
		return list;
	}

	/**
	 * Byte.equals compares by value, including the negative -56 of maintenanceAdmin; a null or
	 * unknown value yields null.
	 */
	public static UserRolesEnum getByValue(Byte value) {
		for (UserRolesEnum userRole : UserRolesEnum.values()) {
			if (userRole.getValue().equals(value)) {
				return userRole;
			}
		}
		return null;
	}

	/**
	 * Returns the first declared role that matches both fields. Every test role has area level 1,
	 * so area level 1 with isAdmin false gives streetTest, which is declared before provinceUser.
	 */
	public static UserRolesEnum getByAreaLevelAndIsAdmin(Byte areaLevel, boolean isAdmin) {
		for (UserRolesEnum userRole : UserRolesEnum.values()) {
			if (userRole.getAreaLevel().equals(areaLevel) && userRole.isAdmin == isAdmin) {
				return userRole;
			}
		}
		return null;
	}

	/**
	 * The extra check value <= 10 skips the test roles and the other high-valued roles, so area
	 * level 1 with isAdmin false now gives provinceUser (4). The value is unboxed, so -56 also
	 * passes the check.
	 */
	public static UserRolesEnum getByAreaLevelAndIsAdminLte10(Byte areaLevel, boolean isAdmin) {
		for (UserRolesEnum userRole : UserRolesEnum.values()) {
			if (userRole.getAreaLevel().equals(areaLevel) && userRole.isAdmin == isAdmin && userRole.value <= 10) {
				return userRole;
			}
		}
		return null;
	}

	/**
	 * Matches the label exactly; null never equals a label, so a null name returns null.
	 */
	public static UserRolesEnum getByName(String name) {
		for (UserRolesEnum userRole : UserRolesEnum.values()) {
			if (userRole.getName().equals(name)) {
				return userRole;
			}
		}
		return null;
	}

	UserRolesEnum(String name, Byte areaLevel, Byte value, boolean isAdmin, UserRolesEnum nextAdminRole, UserRolesEnum nextUserRole, UserRolesEnum thisUserRole) {
		this.name = name;
		this.areaLevel = areaLevel;
		this.value = value;
		this.isAdmin = isAdmin;
		this.nextAdminRole = nextAdminRole;
		this.nextUserRole = nextUserRole;
		this.thisUserRole = thisUserRole;
	}

	public String getName() {
		return name;
	}

	public Byte getAreaLevel() {
		return areaLevel;
	}

	public Byte getValue() {
		return value;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public UserRolesEnum getNextAdminRole() {
		return nextAdminRole;
	}

	public UserRolesEnum getNextUserRole() {
		return nextUserRole;
	}

	public UserRolesEnum getThisUserRole() {
		return thisUserRole;
	}
}
