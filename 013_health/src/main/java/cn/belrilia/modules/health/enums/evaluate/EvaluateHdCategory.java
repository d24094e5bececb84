/*
 * Names four hazard categories used in evaluations, each tied to a byte value from 1 to 4, and
 * turns a value back into its category name.
 */
package cn.belrilia.modules.health.enums.evaluate;

public enum EvaluateHdCategory {
	MANAGER("管理类",(byte)1),
	INDUSTRY_PERSON("工业人员类",(byte)2),
    DEVICE_AND_MATTER("设备设施及物料类",(byte)3),
    PLACE_ENVI("场所环境类",(byte)4);

	private String name;

	private byte value;
	EvaluateHdCategory(String name,Byte value)
	{
		this.name=name;
		this.value=value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Byte getValue() {
		return value;
	}

	public void setValue(Byte value) {
		this.value = value;
	}

	/**
	 * A null or unknown value gives an empty string, so the result is never null; value 3 gives
	 * "设备设施及物料类".
	 */
	public static String getEvaluateHdCategoryName(Byte value)
    {
        if (value==null)
        {
            return "";
        }
        for (EvaluateHdCategory e : EvaluateHdCategory.values()) {
            if (e.getValue().equals(value)) {
                return e.name;
            }
        }
        return "";
    }

}
