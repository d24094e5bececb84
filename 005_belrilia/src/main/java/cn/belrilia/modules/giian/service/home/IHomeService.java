/*
 * Declares the service contract for home page content on top of the base service typed on Home. It
 * offers list and paged queries by HomeQueryParam, plus a single model read that takes no key.
 */
package cn.belrilia.modules.giian.service.home;

import cn.belrilia.modules.giian.entity.home.Home;
import cn.belrilia.modules.giian.model.home.HomeModel;
import cn.belrilia.modules.giian.model.home.HomeQueryParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 首页内容维护
 */
public interface IHomeService extends IBaseService<Home> {

    List<HomeModel> getHomeList(HomeQueryParam param);

    PageInfo<HomeModel> getHomeListData(HomeQueryParam param);

    HomeModel getHomeModel();

    void saveHomeModel(Home model);
}
