package com.briritor.common.foundation;

/**
 * 管理器
 */
public interface Manager {

  /**
   * 激活管理器
   */
  void activate();

  /**
   * 取消激活管理器
   */
  void deactivate();
}
