package com.zennovik.sdk.base;

/**
 * The result decides who closes the game, the caller or the SDK.
 */
public interface IExit {
    /**
     * 是否需要自己退出界面
     *
     * @return true 自己退出  false：不用退出游戏由sdk自己处理
     */
    boolean doExit();
}
