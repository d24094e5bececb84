package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>用于查询企业被侵害情况</p>
 *
 * @Title CompanyVictimsInfoModel
 */
@Data
public class CompanyVictimsInfoModel implements Serializable {

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 该企业受到侵害 受侵䱷识别可能采集数量 delFlag=0
     */
    private Integer victimsIdentify;

    /**
     * 该企业受到侵害 受侵䱷识别真实采集数量，delFlag=0 and status!=1（未上传、未提交状态的数据）
     */
    private Integer identifyRealNum;

}
