package cn.belrilia.modules.health.vo.work.evaluate;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfile;

import java.util.List;

import lombok.Data;

/**
 * 工作评价--评价子项--评价材料 vo
 */
@Data
public class EvaluateOtherfileVo extends EvaluateOtherfile {

    /**
     * 附件
     */
    private List<SysFileModel> attachmentFileList;
}
