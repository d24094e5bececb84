/*
 * Exposes reads and writes of the Ycq scale for each company id over Dubbo by delegating to
 * IMicrocomCompanyYcqService. Only setScaleByCid is transactional, and it skips the write when
 * scale or cid is null.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;
import cn.belrilia.modules.datacentre.service.IMicrocomCompanyYcqService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微陶企业参与情况类型的dubbo接口
 */
@DubboService(version = "1.0.0")
public class MicrocomCompanyYcqProvideServiceImpl implements IMicrocomCompanyYcqProvideService {

    @Autowired
    private IMicrocomCompanyYcqService microcomCompanyYcqService;

    @Override
    public Byte getMicrocomCompanyYcqScaleByCid(Long cid){
        return microcomCompanyYcqService.getMicrocomCompanyYcqScaleByCid(cid);
    }

    @Override
    public List<MicrocomCompanyYcqModel> getMicroYcqList(List<Long> cidList) {
        return microcomCompanyYcqService.getMicroYcqList(cidList);
    }

    @Override
    @Transactional
    public void setScaleByCid(Byte scale, Long cid, Boolean isValid, Long userId) {
        // A null scale or cid returns silently without an error; isValid and userId are passed on
        // even when null.
        if (ObjectUtil.isNull(scale) || ObjectUtil.isNull(cid)){
            return ;
        }
        microcomCompanyYcqService.setScaleByCid(scale,cid,isValid,userId);
    }

    @Override
    public void microYcqSync(String cids) {
        // The ids arrive as one string and go to the delegate unparsed.
        microcomCompanyYcqService.microYcqSync(cids);
    }
}
