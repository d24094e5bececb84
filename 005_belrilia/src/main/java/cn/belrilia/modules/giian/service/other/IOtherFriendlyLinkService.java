/*
 * Declares the service contract for friendly link management on top of the shared base service
 * typed on OtherFriendlyLink. Queries take OtherFriendlyLinkQueryParam and return models as a list
 * or a page, while the _www list takes no parameter.
 */
package cn.belrilia.modules.giian.service.other;

import cn.belrilia.modules.giian.entity.other.OtherFriendlyLink;
import cn.belrilia.modules.giian.model.other.OtherFriendlyLinkModel;
import cn.belrilia.modules.giian.model.other.OtherFriendlyLinkQueryParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 其他服务>友情链接管理
 */
public interface IOtherFriendlyLinkService extends IBaseService<OtherFriendlyLink> {


    List<OtherFriendlyLinkModel> getOtherFriendlyLinkList(OtherFriendlyLinkQueryParam param);

    PageInfo<OtherFriendlyLinkModel> getOtherFriendlyLinkListData(OtherFriendlyLinkQueryParam param);

    OtherFriendlyLinkModel getOtherFriendlyLink(Long id);

    /**
     * Takes the entity and returns a model, while saveOtherFriendlyLink takes a model and returns
     * nothing.
     */
    OtherFriendlyLinkModel addOtherFriendlyLink(OtherFriendlyLink link);

    void saveOtherFriendlyLink(OtherFriendlyLinkModel otherFriendlyLinkModel);

    void sort(Long id, Integer sort, Long userId);

    void saveStatus(Long id, Integer isSure, Long userId);

    List<OtherFriendlyLinkModel> getOtherFriendlyLinkList_www();

    void delOtherFriendlyLink(Long id, Long userId);

    /**
     * Batch deletion takes a Long array of ids and a user id.
     */
    void batchDelFriendlyLink(Long[] ids, Long userId);
}
