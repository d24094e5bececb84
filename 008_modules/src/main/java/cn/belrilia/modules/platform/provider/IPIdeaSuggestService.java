/*
 * Declares one operation, which saves a feedback entry and returns an int.
 */
package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.IdeaSuggestModel;

public interface IPIdeaSuggestService {

    /**
     * 添加意见反馈
     */
    int addIdeaSuggest(IdeaSuggestModel ideaSuggest);
}
