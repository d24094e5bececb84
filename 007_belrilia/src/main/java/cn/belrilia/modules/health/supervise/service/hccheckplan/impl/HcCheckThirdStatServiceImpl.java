/*
 * Rebuilds the dust and chemical statistics tables from aggregates produced by the check-plan
 * comparison service. Each insert method first empties its group of tables through the matching
 * delete method. It then reads a map of lists keyed by statistic kind and writes one row per list
 * element into the table for that kind. Every row copies cid, overproof and notOverproof, stores
 * harmId as checkProj and stamps the current time. Clearing and refilling share one transaction,
 * so a runtime failure part way rolls back to the previous rows.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckChemicalStatCmacMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckChemicalStatCstelMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckChemicalStatCtwaMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckChemicalStatSumMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckDustStatRespirabelMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckDustStatSumMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckDustStatTotalMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatCmac;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatCstel;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatCtwa;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatRespirabel;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatTotal;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdStatService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

@Lazy(value = false)
@DubboService
@Transactional(readOnly = true)
public class HcCheckThirdStatServiceImpl implements IHcCheckThirdStatService {


    /**
     * Source of the aggregated dust and chemical maps that the insert methods copy from.
     */
    @Autowired
    IHcCheckPlanCompService hcCheckPlanCompService;

    /**
     * One mapper per dust table (respirable, summary and total); deleteDustData and insertDustData
     * use exactly these three.
     */
    @Autowired
    HcCheckDustStatRespirabelMapper hcCheckDustStatRespirabelMapper;
    @Autowired
    HcCheckDustStatSumMapper hcCheckDustStatSumMapper;
    @Autowired
    HcCheckDustStatTotalMapper hcCheckDustStatTotalMapper;


    /**
     * One mapper per chemical table, matched in insertChemicalData to the keys cmac, cstel, ctwa
     * and sum.
     */
    @Autowired
    HcCheckChemicalStatCmacMapper hcCheckChemicalStatCmacMapper;
    @Autowired
    HcCheckChemicalStatCstelMapper hcCheckChemicalStatCstelMapper;
    @Autowired
    HcCheckChemicalStatCtwaMapper hcCheckChemicalStatCtwaMapper;
    @Autowired
    HcCheckChemicalStatSumMapper hcCheckChemicalStatSumMapper;


    @Override
    @Transactional(readOnly = false)
    public void deleteDustData() {

        // Each delete receives an entity with no fields set, so no field conditions narrow it and
        // the whole table is cleared.
        hcCheckDustStatRespirabelMapper.delete(new HcCheckDustStatRespirabel());
        hcCheckDustStatSumMapper.delete(new HcCheckDustStatSum());
        hcCheckDustStatTotalMapper.delete(new HcCheckDustStatTotal());

    }

    @Override
    @Transactional(readOnly = false)
    public void insertDustData() {

        // Called on this, so the clear runs inside insertDustData's transaction and commits or
        // rolls back together with the inserts that follow.
        this.deleteDustData();

        Map<String, List<HcCheckDustStat>> map = hcCheckPlanCompService.getHcCheckDustStatMap();

        // Lists are read by the fixed keys sum, total and respirabel; an absent key skips that
        // table, which stays empty after the clear.
        List<HcCheckDustStat>  sum=map.get("sum");
        if(sum!=null){
          for(HcCheckDustStat vo : sum){
            // For example, an entry with cid 3, harmId 5, overproof 2 and notOverproof 8 becomes a
            // summary row with checkProj 5 and the same cid and counts.
            HcCheckDustStatSum v = new HcCheckDustStatSum();
            // new Date() is called once per row, so rows from one run can carry slightly different
            // creation times.
            v.setCreateDate(new Date());
            v.setCid(vo.getCid());
            v.setOverproof(vo.getOverproof());
            v.setNotOverproof(vo.getNotOverproof());
            v.setCheckProj(vo.getHarmId());
            hcCheckDustStatSumMapper.insert(v);
          }
        }



        List<HcCheckDustStat> total=map.get("total");

        if(total!=null){
          for(HcCheckDustStat vo : total){
            HcCheckDustStatTotal v = new HcCheckDustStatTotal();
            v.setCreateDate(new Date());
            v.setCid(vo.getCid());
            v.setOverproof(vo.getOverproof());
            v.setNotOverproof(vo.getNotOverproof());
            v.setCheckProj(vo.getHarmId());
            hcCheckDustStatTotalMapper.insert(v);
          }
        }

        List<HcCheckDustStat> respirabel=map.get("respirabel");
        if(respirabel!=null){
          for(HcCheckDustStat vo : respirabel){
            HcCheckDustStatRespirabel v = new HcCheckDustStatRespirabel();
            v.setCreateDate(new Date());
            v.setCid(vo.getCid());
            v.setOverproof(vo.getOverproof());
            v.setNotOverproof(vo.getNotOverproof());
            v.setCheckProj(vo.getHarmId());
            hcCheckDustStatRespirabelMapper.insert(v);
          }
        }


    }



  @Override
  @Transactional(readOnly = false)
  public void deleteChemicalData() {

    // Uses the same clearing pattern as deleteDustData, applied to the four chemical tables.
    hcCheckChemicalStatCmacMapper.delete(new HcCheckChemicalStatCmac());
    hcCheckChemicalStatCstelMapper.delete(new HcCheckChemicalStatCstel());
    hcCheckChemicalStatCtwaMapper.delete(new HcCheckChemicalStatCtwa());
    hcCheckChemicalStatSumMapper.delete(new HcCheckChemicalStatSum());

  }

  @Override
  @Transactional(readOnly = false)
  public void insertChemicalData() {
    // Runs inside this method's transaction, so the four tables are cleared and refilled as one
    // unit.
    this.deleteChemicalData();

    Map<String, List<HcCheckChemicalStat>> map = hcCheckPlanCompService.getHcChecktChemicalStatMap();

    // The chemical map is read by the keys cstel, cmac, ctwa and sum, and each list feeds its own
    // table with the same field copy as the dust rows.
    List<HcCheckChemicalStat> cstel= map.get("cstel");
    for (HcCheckChemicalStat vo:cstel){
      HcCheckChemicalStatCstel v = new HcCheckChemicalStatCstel();
      v.setCreateDate(new Date());
      v.setCid(vo.getCid());
      v.setOverproof(vo.getOverproof());
      v.setNotOverproof(vo.getNotOverproof());
      v.setCheckProj(vo.getHarmId());
      hcCheckChemicalStatCstelMapper.insert(v);

    }

    List<HcCheckChemicalStat> cmac= map.get("cmac");
    for (HcCheckChemicalStat vo:cmac){
      HcCheckChemicalStatCmac v = new HcCheckChemicalStatCmac();
      v.setCreateDate(new Date());
      v.setCid(vo.getCid());
      v.setOverproof(vo.getOverproof());
      v.setNotOverproof(vo.getNotOverproof());
      v.setCheckProj(vo.getHarmId());
      hcCheckChemicalStatCmacMapper.insert(v);

    }

    List<HcCheckChemicalStat> ctwa= map.get("ctwa");
    for (HcCheckChemicalStat vo:ctwa){
      HcCheckChemicalStatCtwa v = new HcCheckChemicalStatCtwa();
      v.setCreateDate(new Date());
      v.setCid(vo.getCid());
      v.setOverproof(vo.getOverproof());
      v.setNotOverproof(vo.getNotOverproof());
      v.setCheckProj(vo.getHarmId());
      hcCheckChemicalStatCtwaMapper.insert(v);

    }



    List<HcCheckChemicalStat> sum= map.get("sum");
    for (HcCheckChemicalStat vo:sum){
      HcCheckChemicalStatSum v = new HcCheckChemicalStatSum();
      v.setCreateDate(new Date());
      v.setCid(vo.getCid());
      v.setOverproof(vo.getOverproof());
      v.setNotOverproof(vo.getNotOverproof());
      v.setCheckProj(vo.getHarmId());
      hcCheckChemicalStatSumMapper.insert(v);
    }

  }



}
