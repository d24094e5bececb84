/*
 * Maps each of six archive kinds to a display name, a byte type code, a service bean name and a
 * URL path. getArchiveType turns a stored byte code back into its constant. getArchiveListHasYear
 * returns a fixed subset of the kinds.
 */
package cn.belrilia.modules.health.enums.archive;

import java.util.ArrayList;
import java.util.List;

public enum ArchiveType {
	/**
	 * Constructor arguments are, in order: display name, byte code, bean name, URL path. The byte
	 * codes run 1 to 6 and match the constant suffixes.
	 */
	Archive1("建设项目职业卫生“三同时“档案", (byte) 1,"tsProjectArchiveService","/archive/tsproject"),
	Archive2("职业卫生管理档案", (byte) 2,"occHealthArchiveService","/archive/doc2"),
	Archive3("职业卫生宣传培训档案", (byte) 3,"trainPlanArchiveService","/archive/doc3"),
	Archive4("职业病危害因素监测与检测评价档案", (byte) 4,"harmFactorTestArchiveService","/archive/doc4"),
	Archive5("用人单位职业健康监护管理档案", (byte) 5,"phcPhysicalCompanyServiceImpl","/archive/doc5"),
	Archive6("劳动者个人职业健康监护档案", (byte) 6,"personalPHCArhiveService","/archive/doc6")
	;

	private String name;
	private byte type;
	private String serviceBean;
	private String url;

	ArchiveType(String name,byte type,String serviceBean,String url) {
		this.name = name;
		this.type = type;
		this.serviceBean = serviceBean;
		this.url = url;
	}

	/**
	 * Builds a new list on each call, holding Archive2 to Archive5 in that order. Archive1 and
	 * Archive6 are left out, so callers may change the returned list freely.
	 */
	public static List<ArchiveType> getArchiveListHasYear(){
		List<ArchiveType> list = new ArrayList<ArchiveType>();
		list.add(Archive2);list.add(Archive3);list.add(Archive4);list.add(Archive5);
		return list;
	}

	/**
	 * Scans the constants in declaration order and returns the first one whose code matches. Any
	 * code outside 1 to 6 returns null, for example (byte) 7, so callers must check for null.
	 */
	public static ArchiveType getArchiveType(byte type) {
		for (ArchiveType c : ArchiveType.values()) {
			if (c.getType() == type) {
				return c;
			}
		}
		return null;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}


	public String getServiceBean() {
		return serviceBean;
	}

	public void setServiceBean(String serviceBean) {
		this.serviceBean = serviceBean;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
