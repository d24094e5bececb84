package cn.belrilia.modules.giian.service.aboutGiian;

import cn.belrilia.modules.giian.entity.aboutGiian.AboutUsPic;
import cn.belrilia.modules.giian.model.aboutGiian.AboutUsPicModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

/**
 * @Description: 关于我们-我们的环境(z_about_us_pic)服务接口层
 */
public interface IAboutUsPicService extends IBaseService<AboutUsPic> {

    /**
     * 保存我们的环境
     * @param aboutUsPicModel
     */
    void saveAboutUsPic(AboutUsPicModel aboutUsPicModel);


    /**
     * 获取我们的环境
     * @return
     */
    List<AboutUsPicModel> getAllAboutUsPicList();

    /**
     *默认数据加载
     * @param id
     * @param userId
     */
    void addDefaultAboutUsPic(Long id,Long userId);

    /**
     * 根据ID，删除对象以及对象指向的图片信息
     * @param id
     * @param userId
     * @param type
     */
    void delAboutUsPic(Long id,Long userId,String type);

}
