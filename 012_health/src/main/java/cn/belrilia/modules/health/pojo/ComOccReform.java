package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 企业职业病隐患整改
 * </p>
 */
@Data
public class ComOccReform implements Serializable {

    /**
     * id企业id
     */
	private Long cid;

    /**
     * 企业名称
     */
	private String comName;

    /**
     *  企业职业病隐患整改项目来源 0安监本地录入 1安监APP 3企业小程序 4web端
     */
	private Integer generationSource;

    /**
     * 上报人员ID
     */
	private Long staffId;

    /**
     * 职业病隐患风险项的id
     */
	private Long reformItemSourceId;

    /**
     *待确认时间
     */
	private Date checkTime;

    /**
     *上报时间
     */
	private Date reportTime;

    /**
     * 监管指令通知书状态
     */
	private Integer superviseStatus;


}
