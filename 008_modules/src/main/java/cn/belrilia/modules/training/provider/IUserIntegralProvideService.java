/*
 * Declares read calls that return UserIntegralModel data: three paged queries taking a page number
 * and size plus a user name or user id, an unpaged list and an Integer total for one user id, and
 * a list of String values that takes no arguments.
 */
package cn.belrilia.modules.training.provider;

import cn.belrilia.modules.training.model.UserIntegralModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IUserIntegralProvideService {
    /**
     * page and size are primitive ints here, while getUserIntegralListGroupByDay takes boxed
     * Integer, so only that method can receive null for them.
     */
    PageInfo<UserIntegralModel> getUserIntegralModelList(int page , int size , String userName);

    PageInfo<UserIntegralModel> getUserIntegralLogModelList(int page , int size , Long userId);

    PageInfo<UserIntegralModel> getUserIntegralListGroupByDay(Integer pageNum, Integer pageSize,Long userId);

    List<UserIntegralModel> getUserIntegralLogModelByType(Long userId);

    Integer getIntegralSum(Long userId);

    List<String> getIntegralSumStrGroupUserId();

}
