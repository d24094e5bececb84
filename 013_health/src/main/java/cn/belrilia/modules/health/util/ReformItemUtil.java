/*
 * Checks a reform item before it is saved and picks the validation group from where the item came
 * from. Supervise items get a fixed finder and must carry a finder name. Items from the three
 * inspection-like sources that send the flag are checked with the inspection groups, and so is
 * their acceptance record. All other items are checked with the add group.
 */
package cn.belrilia.modules.health.util;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;

import javax.cn.belrilia.modules.health.exception.HealthException;

public class ReformItemUtil {

    public static void validate(ReformItemBasic reform) {
        // A missing item fails at once, before any field is read or written.
        if (reform == null) {
            throw new HealthException("参数丢失");
        }
        if (ReformSourceEnum.supervise.getValue().equals(reform.getReformItemSource())) {
            // 发现人固定为1
            reform.setFinder(1l);
        }
        // This check runs after the finder id is fixed. A supervise item that has a source id
        // still needs a finder name.
        if (reform.getReformItemSource() != null && reform.getReformItemSourceId() != null &&
                ReformSourceEnum.supervise.getValue().equals(reform.getReformItemSource()) &&
                StringUtils.isEmpty(reform.getFinderName())) {
            throw new HealthException("隐患发现人不能为空");
        }

        boolean isValidateBySource = false;
        // Only whether the flag is present is tested, not its value. A supervise item sent with
        // the flag set to false still goes to the inspection branch.
        if ((reform.getIsValidateBySource() != null && (ReformSourceEnum.supervise.getValue().equals(reform.getReformItemSource()) || ReformSourceEnum.sceneInspection.getValue().equals(reform.getReformItemSource()) || ReformSourceEnum.evaluationManage.getValue().equals(reform.getReformItemSource())))) {
            isValidateBySource = true;
        }
        if (!isValidateBySource) {
            // The flag is overwritten on the item so it matches the branch that was taken.
            reform.setIsValidateBySource(false);
            ValidateUtil.valid(reform, "add");
        } else {
            reform.setIsValidateBySource(true);
            ValidateUtil.valid(reform, "inspectionToReform");
            // A major-stop level changes only the group used for the acceptance record. The item
            // itself is still checked with the inspection group.
            if (ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                ValidateUtil.valid(reform.getAcceptance(), "inspectionToReformMajorStop");
            } else {
                ValidateUtil.valid(reform.getAcceptance(), "inspectionToReform");
            }
        }
    }
}
