/*
 * Defines the three occupational hazard evaluation types by byte value and resolves a value either
 * to the type's display name or to the constant itself.
 */
package cn.belrilia.modules.health.enums.evaluate;

public enum EvaluateHseTypeEnum
{
	/**1.现状评价 2.预评价 3.控制效果评价 */
	OCC_NOW_EVALUATE("职业病危害现状评价",(byte)1),
	OCC_PRE_EVALUATE("职业病危害预评价",(byte)2),
    OCC_CONTROL_EFFC_EVALUATE("职业病危害控制效果评价",(byte)3);

	private String name;

	private byte value;
	/**
	 * The Byte argument is unboxed into the primitive field, so each constant must pass a non-null
	 * value.
	 */
	EvaluateHseTypeEnum(String name,Byte value)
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

	/***************************************
	 * @Description 获取评价类型名称
	 * @param value
	 * @return String
	 */
	public static String getEvaluateTypeName(Byte value)
    {
        // A null value, like an unmatched one below, gives an empty string rather than null; value
        // 2 gives "职业病危害预评价".
        if (value==null)
        {
            return "";
        }
        for (EvaluateHseTypeEnum e : EvaluateHseTypeEnum.values()) {
            if (e.getValue().equals(value)) {
                return e.name;
            }
        }
        return "";
    }

	/***************************************
	 * @Description 根据值获取评价类型枚举
	 * @param value
	 * @return EvaluateHseTypeEnum
	 */
	public static EvaluateHseTypeEnum getEvaluateTypeByValue(Byte value) {
		// Unlike the name lookup, a null or unmatched value gives null here, so callers must check
		// the result before using it.
		if (value==null)
		{
			return null;
		}
		for (EvaluateHseTypeEnum e : EvaluateHseTypeEnum.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}
}
