package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;

import java.util.List;

/**
 * Scale is read and set as a Byte, keyed by company id.
 */
public interface IMicrocomCompanyYcqProvideService {

    /**
     * 根据 cid 查询微型消防站等级
     *
     * @param cid
     * @return
     */
    Byte getMicrocomCompanyYcqScaleByCid(Long cid);

    /* 根据 企业id 集合获取微型消防站企业
     *
     * @param cids
     * @return
     */
    List<MicrocomCompanyYcqModel> getMicroYcqList(List<Long> cids);


    /**
     * 根据 cid 更新微型消防站等级
     *
     * @param scale
     * @param cid
     * @param isValid 是否有效
     * @param userId
     */
    void setScaleByCid(Byte scale, Long cid, Boolean isValid, Long userId);

    /**
     * Takes cids as one String, unlike the List taken by getMicroYcqList.
     */
    void microYcqSync(String cids);
}
