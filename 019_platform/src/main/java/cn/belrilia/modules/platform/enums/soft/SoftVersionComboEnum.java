/*
 * Fixed plans (combos) as constants, each tying a combo id to a softId and a softVersionId, plus a
 * name, a space count and a user count. getBySoftVersionComboId finds a constant by its combo id
 * by scanning values(), and returns null when no id matches.
 */
package cn.belrilia.modules.platform.enums.soft;

public enum SoftVersionComboEnum {
    /**
     * Combos 1 to 3 share softId 2 and softVersionId 4, and their space counts rise 20, 60, 200;
     * S, M and X share softId 1 and version 2.
     */
    SoftVersionCombo_1(1L, 2L, 4L, "套餐一", 20, 1),
    SoftVersionCombo_2(2L, 2L, 4L, "套餐二", 60, 2),
    SoftVersionCombo_3(3L, 2L, 4L, "套餐三", 200, 2),
    SoftVersionCombo_S(4L, 1L, 2L, "小微企业套餐", 60, 1),
    SoftVersionCombo_M(5L, 1L, 2L, "中型企业套餐", 80, 2),
    SoftVersionCombo_X(6L, 1L, 2L, "大型企业套餐", 300, 2),
    /**
     * The default combo is the only one with a user count of 0, and the only one under softId 4
     * and softVersionId 7.
     */
    SoftVersionCombo_Default(7L, 4L, 7L, "默认套餐", 20, 0);

    private Long softVersionComboId;

    private Long softId;

    private Long softVersionId;

    private String comboName;

    private Integer comboSpaceCount;

    private Integer comboUserCount;

    /**
     * Argument order is combo id, softId, softVersionId, name, space count, user count; the three
     * ids are all Long, so swapping them still compiles.
     */
    SoftVersionComboEnum(Long softVersionComboId, Long softId, Long softVersionId, 
    		             String comboName, Integer comboSpaceCount, Integer comboUserCount ) {
        this.softVersionComboId = softVersionComboId;
        this.softId = softId;
        this.softVersionId = softVersionId;
        this.comboName = comboName;
        this.comboSpaceCount = comboSpaceCount;
        this.comboUserCount = comboUserCount;
    }

    public static SoftVersionComboEnum getBySoftVersionComboId(Long softVersionComboId) {
        for (SoftVersionComboEnum record: SoftVersionComboEnum.values()) {
            // equals is called on each constant's id, so a null argument matches nothing and
            // returns null; for example, 5L returns SoftVersionCombo_M.
            if(record.getSoftVersionComboId().equals(softVersionComboId)){
                return record;
            }
        }
        return null;
    }

	public Long getSoftVersionComboId() {
		return softVersionComboId;
	}

	public Long getSoftId() {
		return softId;
	}

	public Long getSoftVersionId() {
		return softVersionId;
	}

	public String getComboName() {
		return comboName;
	}

	public Integer getComboSpaceCount() {
		return comboSpaceCount;
	}

	public Integer getComboUserCount() {
		return comboUserCount;
	}

	public void setSoftVersionComboId(Long softVersionComboId) {
		this.softVersionComboId = softVersionComboId;
	}

	public void setSoftId(Long softId) {
		this.softId = softId;
	}

	public void setSoftVersionId(Long softVersionId) {
		this.softVersionId = softVersionId;
	}

	public void setComboName(String comboName) {
		this.comboName = comboName;
	}

	public void setComboSpaceCount(Integer comboSpaceCount) {
		this.comboSpaceCount = comboSpaceCount;
	}

	public void setComboUserCount(Integer comboUserCount) {
		this.comboUserCount = comboUserCount;
	}
    
}
