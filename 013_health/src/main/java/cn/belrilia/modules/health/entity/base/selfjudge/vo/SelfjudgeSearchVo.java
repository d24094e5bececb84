/*
 * Serializable holder of eight nullable wrapper-typed fields (two Byte levels, a begin and end
 * Date, company name, two Long values, a Byte source), with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SelfjudgeSearchVo implements Serializable {
	private Byte resultLevel;
	private Date beginDate;
	private Date endDate;
	private Byte judgeStatus;
	private String companyName;
	private Long cid;
	private Long judgeStaffOrgId;
	private Byte dataSource;
}
