/*
 * Holds outpatient diagnosis input whose strings are capped in length by @Size; YcqParam copies
 * its jzlsh onto the result records.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.persistence.Table;
import jakarta.validation.constraints.Size;

import java.io.Serializable;

import lombok.Data;

/**
 * 门诊临床诊断表
 * 
 */
@Table(name = "ycq_diagnosis")
@Data
public class YcqDiagnosisParam implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//就诊流水号
	@Size(max = 64)
	private String jzlsh;
	//医疗机构代码
	@Size(max = 22)
	private String yljgdm;
	//机构名称
	@Size(max = 50)
	private String jgmc;
	//证件类型
	@Size(max = 2)
	private String zjlx;
	//证件号码
	@Size(max = 32)
	private String zjhm;
	//姓名
	@Size(max = 32)
	private String xm;
	//门诊诊断结论
	@Size(max = 100)
	private String mzzdjl;
	//症状名称
	@Size(max = 1024)
	private String zzmc;
}
