/*
 * Maps one row of ycq_result_yxyx, holding one examination result that is linked to a visit only
 * through the jzlsh string. Lombok's @Data supplies the accessors.
 */
package cn.belrilia.modules.health.ycq.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * ycq_result_yxyx 表实体
 * 
 */
@Table(name = "ycq_result_yxyx")
@Data
public class YcqResultYxyx implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * id is the primary key, and nothing in this class generates it.
	 */
	@Id
	@Column(name = "ID")
	private Long id;
	//就诊流水号
	private String jzlsh;
	//检查项目
	private String yxyxJcxm;
	//检验日期
	private Date yxyxJyrq;
	//检查部位
	private String yxyxJcbw;
	//检查结果
	private String yxyxJcjg;
	//异常结果
	private String yxyxYcjg;
	private Date createDate;
	private Date updateDate;
	//是否有效
	private Integer isValid;
	
}
