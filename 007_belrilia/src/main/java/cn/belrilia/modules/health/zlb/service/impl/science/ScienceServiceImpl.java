/*
 * Serves evaluation and article data as a Dubbo service. It pages valid evaluations through the
 * mapper, builds an article view from two remote services, and saves or looks up one user's
 * evaluation. Methods run in read-only transactions by default, and only the save method switches
 * to a writable one. Article text takes two hops: the information record gives a text id, which is
 * then resolved to the body.
 */
package cn.belrilia.modules.health.zlb.service.impl.science;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.information.BigText;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.service.information.IBigTextService;
import cn.belrilia.modules.health.service.information.IInformationService;
import cn.belrilia.modules.health.zlb.entity.InfoEvaluation;
import cn.belrilia.modules.health.zlb.mapper.ScienceMapper;
import cn.belrilia.modules.health.zlb.model.ScienceInfoModel;
import cn.belrilia.modules.health.zlb.model.ScienceModel;
import cn.belrilia.modules.health.zlb.model.ScienceSearchVo;
import cn.belrilia.modules.health.zlb.service.science.IScienceService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ScienceServiceImpl extends BaseServiceImpl<ScienceMapper, InfoEvaluation> implements IScienceService {

    @DubboReference
    private IInformationService informationService;

    @DubboReference
    private IBigTextService bigTextService;


    @Override
    public PageInfo<ScienceModel> page(ScienceSearchVo searchVo) {
        // PageHelper pages the next query run on this thread, so startPage must come directly
        // before dao.page; for example, page 2 with rows 10 fetches rows 11–20.
        PageHelper.startPage(searchVo.getPage(),searchVo.getRows());
        return new PageInfo<>(dao.page(searchVo));
    }

    @Override
    public ScienceInfoModel getBigTextById(Long id) {
        // The method never returns null: a null id gives an empty model, and an unknown id gives a
        // model with only sourceId set.
        ScienceInfoModel model = new ScienceInfoModel();
        if(id==null)
            return model;
        model.setSourceId(id);
        Information information = informationService.getById(id);
        if(information==null)
            return model;
        model.setSource(information.getSource());
        model.setTitle(information.getTitle());
        // The body is found through the text id held on the information record; if no body exists,
        // text stays an empty string and textId is left unset.
        BigText t = bigTextService.getById(information.getTextId());
        String text ="";
        if(t!=null) {
            text = t.getText();
            // Stored text keeps angle brackets escaped. Only &lt; and &gt; are turned back into
            // markup here.
            text = text.replaceAll("&lt;", "<");
            text = text.replaceAll("&gt;", ">");
            model.setTextId(t.getId());
        }
        model.setText(text);
        return model;
    }

    @Transactional(readOnly = false)
    @Override
    public InfoEvaluation saveEvaluate(InfoEvaluation evaluation) {
        // Without a user id nothing is stored, and a blank entity is returned instead of null.
        if(evaluation.getUserId()==null)
            return new InfoEvaluation();
        evaluation.setId(idworker.nextId());
        evaluation.setType((byte) 1);
        // The evaluate, create and update dates are all stamped with the current time, overwriting
        // any values the caller sent.
        evaluation.setEvaluateDate(new Date());
        evaluation.setCreateDate(new Date());
        evaluation.setUpdateDate(new Date());
        return this.add(evaluation);
    }

    @Override
    public InfoEvaluation checkEvaluate(InfoEvaluation evaluation) {
        // Matches only the valid evaluation for this source and user pair; the other fields of the
        // passed entity are ignored.
        Example example = new Example(InfoEvaluation.class);
        example.createCriteria().andEqualTo("sourceId",evaluation.getSourceId())
                .andEqualTo("userId",evaluation.getUserId())
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }
}
