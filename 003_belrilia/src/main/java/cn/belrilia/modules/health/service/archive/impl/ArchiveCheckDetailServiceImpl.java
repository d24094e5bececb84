/*
 * Read-only service for self-check detail rows, built on the generic BaseServiceImpl example
 * queries. It fetches the valid details that belong to one self-check record. getByCheckId builds
 * a criteria on organization, check, item and qualified flag.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveCheckDetailMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDetailService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/** 
* @ClassName: ArchiveCheckDetailServiceImpl
* @Description: 自检细项Serviceimpl
*
*/
@DubboService
@Transactional(readOnly = true)
public class ArchiveCheckDetailServiceImpl extends BaseServiceImpl<ArchiveCheckDetailMapper,ArchiveCheckDetail> implements IArchiveCheckDetailService {

    /**
     * Returns every detail whose docCheckId equals the given self-check id, limited to rows
     * flagged valid with Global.TRUE. A null id is passed straight into the equality criterion.
     */
    public List<ArchiveCheckDetail> getListByArchiveCheckId(Long archiveCheckId){
        Example example = new Example(ArchiveCheckDetail.class);
        example.createCriteria().andEqualTo("docCheckId",archiveCheckId).andEqualTo("isValid",Global.TRUE);
        return getListByExample(example);
    }

    /**
     *
    * @Title: getByCheckId
    * @Description: 获取自检细项
    * @param checkId 自检id
    * @param cid 机构id
    * @param itemId 自检项目id
    * @param result 是否合格
    * @return
     */
    public ArchiveCheckDetail getByCheckId(Long checkId, Long cid, Long itemId, Byte result){
        ArchiveCheckDetail detail = new ArchiveCheckDetail();
        Example example = new Example(ArchiveCheckDetail.class);
        example.createCriteria().andEqualTo("cid",cid).andEqualTo("docCheckId",checkId).andEqualTo("docCheckItemId",itemId).andEqualTo("docCheckResultQualified",result);
        return null;
    }
}
