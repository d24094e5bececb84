/*
 * Declares attachment handling for a Ts project: saving or updating one attachment, and listing
 * attachments for a project and organisation in a given phase, optionally narrowed by a Byte file
 * type.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfile;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

/**
 * Both list methods declare HealthException and the save declares Exception; the file-type
 * overload adds one trailing parameter and keeps the other parameters in the same order.
 */
public interface ITsProjectOtherfileService extends IBaseService<TsProjectOtherfile> {

    /**
     * 保存或更新附件
     * @param updable
     * @param operation
     * @return
     */
    TsProjectOtherfile saveOrUpdateTsProjectOtherfile(TsProjectOtherfileUpdable updable,
            Long operation,Long orgId) throws Exception;

    /**
     * 根据tsprojectId和orgId获取所有附件
     * @param tsProjectId
     * @param orgId
     * @return
     */
    List<TsProjectOtherfile> getTsProjectOtherfileList(Long tsProjectId, Long orgId,
            TsProjectPhraseEnum phraseEnum) throws HealthException;

    /**
     * 根据tsprojectId phraseEnum 和文件文件类型
     */
    List<TsProjectOtherfile> getTsProjectOtherfileList(Long tsProjectId,Long orgId, TsProjectPhraseEnum phraseEnum,
                                                       Byte fileType) throws HealthException;

}
