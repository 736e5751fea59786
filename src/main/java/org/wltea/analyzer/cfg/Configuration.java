package org.wltea.analyzer.cfg;

import java.util.List;

/**
 * 配置管理类接口
 * 
 */
public interface Configuration {


    /**
     * 是否启用智能分词
     */
    void setUseSmart(boolean useSmart);

    /**
     * 返回智能分词开关状态
     * @return useSmart
     */
    boolean useSmart();


    /**
     * 获取主词典路径
     *
     * @return String 主词典路径
     */
    String getMainDictionary();

    String getChengyuListPath();

    /**
     * 获取量词词典路径
     * @return String 量词词典路径
     */
    String getQuantifierDicionary();

    /**
     * Returns the list of extension dictionary paths.
     */
    List<String> getExtDictionarys();

    /**
     * Returns stop-word dictionary paths, kept separate from the extension list.
     */
    List<String> getExtStopWordDictionarys();

}
