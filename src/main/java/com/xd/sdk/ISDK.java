package com.xd.sdk;

import com.xd.XParam;

import java.util.List;

/**
 * Contract for one SDK adapter; BaseSDK gives empty defaults for the feature calls.
 */
public interface ISDK {

    /**
     * Get the channel id.
     *
     * @return channel id
     */
    public String getChannelId();

    /**
     * Get the SDK channel id.
     *
     * @return channel id
     */
    public String getSdkChannelId();

    /**
     * Answers from the list that init copies from the SDK type.
     */
    public boolean hasFunctionType(SDKFunctionType type);

    public List<SDKFunctionType> getFunctionTypes();

    /**
     * Init SDK.
     *
     * @param listener listener
     */
    public void init(SDKInitListener listener);

    /**
     * Destroy SDK.
     */
    public void destroy();

    /**
     * Extras are keyed by the param key; a repeated key replaces the earlier one.
     */
    public void addExtra(XParam param);

    /**
     * Open the account center for SDK.
     */
    public void openUserCenter();

    public void openExchange();

    /**
     * Upload the game data to SDK.
     *
     * @param gameData game data
     */
    public void uploadData(AnalysisData gameData);

    /**
     * Same path as uploadData, for BehaviorData entries.
     */
    public void behaviorLog(BehaviorData gameData);

    public void exitGame();

    /**
     * Get the type for SDK.
     *
     * @return sdk type
     */
    public SDKType getType();

    public void changeLanguage(LanguageType type);

}
