/*
 * Assembles a full declaration view and answers company-level questions about declaration history.
 * getDeclareDetailById loads the base row by id and fills its two training flags from certificate
 * checks when they are not already true. It then attaches the check, harm, health and product
 * sections from their own services, each keyed by the same declaration id. The other methods
 * delegate to the mapper or to declareInfoService and turn counts or lists into a boolean or a
 * single record.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.company.WandaDeclare;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareBaseMapper;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareBase;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareData;
import cn.belrilia.modules.health.supervise.service.certificate.ISuperviseCertificateService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.IDeclareInfoService;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class DeclareBaseServiceImpl extends BaseServiceImpl<DeclareBaseMapper, DeclareBase> implements
        IDeclareBaseService {

    /**
     * The check, harm, health and product services below are each queried with the declaration id
     * when the detail view is built.
     */
    @Autowired
    IDeclareCheckService declareCheckService;

    @Autowired
    IDeclareHarmService declareHarmService;

    @Autowired
    IDeclareHealthService declareHealthService;

    @Autowired
    IDeclareProductService declareProductService;

    /**
     * Supplies the effective-certificate checks that can fill the two training flags on the base
     * row.
     */
    @Autowired
    ISuperviseCertificateService superviseCertificateService;

    /**
     * Used only by getHavaDecInfoByCidAndYear, as the first of its two sources.
     */
    @Autowired
    IDeclareInfoService declareInfoService;
    
    public DeclareData getDeclareDetailById(Long id) {
        DeclareData info = new DeclareData();
        DeclareBase base = this.getById(id);
        // A stored true is kept. Null or false is replaced by whether the company holds an
        // effective main certificate, so a missing flag can turn true here. The change stays on
        // the returned object, because nothing in this method writes base back.
        if(base.getIfLeadersTrain()==null || (!base.getIfLeadersTrain().booleanValue())){
            base.setIfLeadersTrain(superviseCertificateService.haveMainEffectiveCertByCid(base.getCid()));
        }
        if(base.getIfManagersTrain()==null || (!base.getIfManagersTrain().booleanValue())){
            base.setIfManagersTrain(superviseCertificateService.haveHseManageEffectiveCertByCid(base.getCid()));
        }
        info.setBase(base);
        info.setCheck(declareCheckService.getDeclareCheckByDecId(id));
        info.setHarm(declareHarmService.getDeclareHarmByDecId(id));
        info.setHealth(declareHealthService.getDeclareHealthByDecId(id));
        info.setProductList(declareProductService.getDeclareProductListByDecId(id));
        return info;
    }

    public CompanyDeclareInfo getCompanyDeclareInfo(Long cid) {
        return this.dao.getCompanyDeclareInfo(cid);
    }

    public List<Long> getTrainCidListByYear(Long areaId,Byte level, Integer year) {
        return this.dao.getTrainCidListBy(areaId,level, year);
    }

    //根据cid,判断是否填报过申报信息
    public Boolean getHavaDecInfoByCidAndYear(Long cid) {
        // Two sources count as having declared: a declaration count from declareInfoService, asked
        // with a null year, and any base row for this cid. The second query is skipped when the
        // first already finds one.
        int num = declareInfoService.getDeclareNumByCidAndYear(cid, null);
        if(num>0) return true;
        DeclareBase base= new DeclareBase();
        base.setCid(cid);
        List<DeclareBase> list = this.dao.select(base);
        if(list != null && list.size()>0){
            return true;
        }
        return false;
    }

    public Boolean getDeclareLastDetail(Long cid) {
        // The mapper returns a count, and any positive value means true.
        int i = this.dao.getDeclareLastDetail(cid);
        return i>0?true:false;
    }

    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        List<WandaDeclare> list = dao.getWandaDeclareListByCid(cid);
        if(list!=null && list.size()>0 && !list.isEmpty()){
            // Only the first row is examined. If its declareYear is empty the method returns null,
            // even when the list has rows.
            if(StringUtils.isNotEmpty(list.get(0).getDeclareYear())){
                //以申报年份的1月1日作为填报时间
                String s=list.get(0).getDeclareYear()+"-01-01 10:10:00";
                // For example, a declareYear Y gives "Y-01-01 10:10:00", which is parsed with the
                // matching pattern and stored as loadTime on that row.
                Date date= DateUtil.getDate(s,"yyyy-MM-dd HH:mm:ss");
                list.get(0).setLoadTime(date);
                return list.get(0);
            }
        }
        return null;
    }


}
