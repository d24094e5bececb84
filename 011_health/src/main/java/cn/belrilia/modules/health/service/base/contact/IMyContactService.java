package cn.belrilia.modules.health.service.base.contact;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.contact.MyContact;
import cn.belrilia.modules.health.vo.base.contact.ContactVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * In this interface, userId is a Long in addContacts and listContactVoByGroupId but a String in
 * listContactVo and pageContactVo, so callers must convert it between those calls. contactIds and
 * ids each carry several ids packed into one String.
 */
public interface IMyContactService extends IBaseService<MyContact> {

    /**
     * 添加联系人
     *
     * @param contactIds
     * @param groupId
     * @param userId
     * @param companyId
     * @param type
     */
    void addContacts(String contactIds, Long groupId, Long userId, Long companyId, long type);

    /**
     * 批量删除
     *
     * @param ids
     * @param id
     */
    void deleteSel(String ids, Long id);

    /**
     * 列出联系人
     *
     * @param contactType
     * @param userId
     * @param companyId
     * @return
     */
    List<ContactVo> listContactVo(Long contactType, String userId, Long companyId);

    /**
     * jqGrid分页形式
     *
     * @param param
     * @param contactType
     * @param userId
     * @param companyId
     * @return
     */
    PageInfo<ContactVo> pageContactVo( JqGridParam param, Long contactType, String userId, Long companyId);

    /**
     * 根据联系人分组列出联系人
     *
     * @param groupId
     * @param userId
     * @return
     */
    List<ContactVo> listContactVoByGroupId(Long groupId ,Long userId);
}
