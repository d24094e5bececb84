package cn.belrilia.modules.giian.service.aboutGiian;

import cn.belrilia.modules.giian.entity.aboutGiian.AboutUs;
import cn.belrilia.modules.giian.model.aboutGiian.AboutUsModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * @Description: 关于我们(z_about_us)服务接口层
 */
public interface IAboutUsService extends IBaseService<AboutUs> {

    /**
     * 获取关于我们
     * @return
     */
    AboutUsModel getAboutUsModel();

    /**
     * 获取关于我们
     * @return
     */
    AboutUs getAboutUs();

    /**
     * 保存关于我们
     * @param aboutUsModel
     */
    void saveAboutUs(AboutUsModel aboutUsModel);
}
