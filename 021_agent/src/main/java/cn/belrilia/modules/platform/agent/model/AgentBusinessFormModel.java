/*
 * Carries one agent business registration form as a Lombok @Data bean, inheriting the
 * AgentBusiness fields and adding the agent's basic info, areas, payments, promo code, login and
 * location ids so they travel as one object.
 */
package cn.belrilia.modules.platform.agent.model;

import cn.belrilia.modules.platform.agent.entity.AgentArea;
import cn.belrilia.modules.platform.agent.entity.AgentBasicInfo;
import cn.belrilia.modules.platform.agent.entity.AgentBusiness;
import cn.belrilia.modules.platform.agent.entity.AgentPayment;
import cn.belrilia.modules.platform.agent.entity.AgentPromoCode;
import cn.belrilia.modules.platform.agent.entity.AgentUserLogin;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

import lombok.Data;

/**
 * 代理人商家信息登记表
 *
 */
@Data
public class AgentBusinessFormModel extends AgentBusiness {

    private static final long serialVersionUID = 1438358985853436236L;

    private Long businessPid;
    private String businessName;
    private AgentBasicInfo agentBasicInfo;
    /**
     * Area selections and payments are arrays while agentAreas below is a List; any of them stays
     * null unless set.
     */
    private AreaModel[] areaModels;
    private AgentPayment[] payments;
    private Long streetId;
    private Long areaId;
    private Long cityId;
    /**
     * Kept alongside the inherited AgentBusiness fields, so the form holds two separate sets of
     * business values.
     */
    private AgentBusiness agentBusiness;
    private AgentPromoCode promoCode;
    private List<AgentArea> agentAreas;
    private AgentUserLogin userLogin;

}
