package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.MicrocomCompanyYcq;
import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

/**
 * <p>
 * 小微权限信息服务类
 * </p>
 *
 */
public interface IMicrocomCompanyYcqService extends IBaseService<MicrocomCompanyYcq> {

    /**
     * Returns a boxed Byte, so check for null before unboxing.
     */
    Byte getMicrocomCompanyYcqScaleByCid(Long cid);

    List<MicrocomCompanyYcqModel> getMicroYcqList(List<Long> cidList);

    /**
     * isValid is a boxed Boolean, so it may be null.
     */
    void setScaleByCid(Byte scale, Long cid,Boolean isValid,Long userId);

    void microYcqSync(String cids);
}
