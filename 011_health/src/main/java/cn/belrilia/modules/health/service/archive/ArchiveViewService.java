/*
 * Declares read operations over archive views: a paged query driven by a JqGridParam, job counts
 * for one archive, and several document data maps keyed by archive id and cid.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;
import cn.belrilia.modules.health.vo.archive.ArchiveJobCount;

import com.github.pagehelper.PageInfo;

import java.util.Map;

public interface ArchiveViewService {
    PageInfo<ArchiveView> getDoc1(JqGridParam param);

    ArchiveJobCount getArchiveJobCount(Long archiveId);

    Map<String, Object> getDoc2Data(Long archiveId, String cid);

    /**
     * Unlike the other methods, this one takes a year rather than a cid, as a primitive long that
     * cannot be null.
     */
    Map<String, Object> getListCompanyInspection(Long archiveId, long year);

    Map<String, Object> getDoc3Data(Long archiveId, String cid);

    Map<String, Object> getDoc6Data(Long archiveId, String cid);

    Map<String, Object> getDoc4Data(Long archiveId, String cid);
}
