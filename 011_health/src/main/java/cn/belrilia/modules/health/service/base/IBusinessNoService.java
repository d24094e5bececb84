/*
 * Defines the contract for BusinessNo records, most of it keyed by a cid and a type string, with
 * document-number lookups that also take a year.
 */
package cn.belrilia.modules.health.service.base;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.BusinessNo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;

import java.util.List;

public interface IBusinessNoService extends IBaseService<BusinessNo> {

    public abstract List<BusinessNo> list(Long cid, String biztype, String year);

    public abstract String getBusinessNo(Long cid, String type);

    public abstract String getDocNo(Long cid, String type, String year);

    public abstract String getNewDocNo(Long cid, String type, String year);

    /**
     * Takes a LiteArchiveFilePersonal list and returns one, so callers should read the returned
     * list rather than assume the argument itself changes.
     */
    public abstract List<LiteArchiveFilePersonal> getPersonalDocNo(List<LiteArchiveFilePersonal> list);


}
