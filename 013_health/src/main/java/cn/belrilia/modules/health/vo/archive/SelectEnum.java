/*
 * Attaches to each constant a lookup name, an integer index and the option labels offered for that
 * choice, and the static getName resolves an index to its name.
 */
package cn.belrilia.modules.health.vo.archive;

/**
 * 业务枚举
 *
 */
public enum SelectEnum {
	/**
	 * 超高频电磁辐射辐射方式
	 */
	ultraHighFrequencyRadiation_type("ultraHighFrequencyRadiation_type", 0, new String[] {"连续波","脉冲波"}),
	/**
	 * 微波辐射全身辐射还是肢体局部辐射
	 */
	microWaverAdiation_type1("microWaverAdiation_type1", 1, new String[] {"全身辐射","肢体局部辐射"}),
	/**
	 * 微波辐射 连续波还是脉冲波
	 */
	microWaverAdiation_type2("microWaverAdiation_type2", 2, new String[] {"连续微波","脉冲微波"}),
	/**
	 * 紫外辐射分类
	 */
	ultravioletRadiation_classify("ultravioletRadiation_classify", 3, new String[] {"中波紫外线","短波紫外线","电焊弧光"}),
	/**
	 * 高温强度
	 */
	highTemperature_strong("highTemperature_strong", 4, new String[] {"Ⅰ","Ⅱ","Ⅲ","Ⅳ"}),
	/**
	 * 激光辐射对哪里危害眼，皮肤
	 */
	laserRadiation_location("laserRadiation_location", 5, new String[] {"眼","皮肤"}),
	/**
	 * 激光辐射波长范围
	 */
	laserRadiation_range("laserRadiation_location", 6, new String[] {"紫外线","可见光","红外线","远红外线"}),
	;
	
	
	/**
	 * This field is separate from the built-in name(), so renaming a constant does not change this
	 * value.
	 */
	private String name;
	private Integer index;
	private String[] values;
	
	 SelectEnum(String name, Integer value,String[] values) {
	           this.name = name;
	           this.index = value;
	           this.values = values;
	    }
	 /**
	  * Scans the constants in declaration order and returns the first whose index equals the
	  * argument, or null when none matches, which includes a null argument.
	  */
	 public static String getName(Integer index) {
	  for (SelectEnum c : SelectEnum.values()) {
	    if (c.getIndex().equals(index)) {
	     return c.name;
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
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	/**
	 * Returns the array itself, and the setters change state shared by every user of the constant.
	 */
	public String[] getValues() {
		return values;
	}
	public void setValues(String[] values) {
		this.values = values;
	}
	
}
