package com.evtavo.office.system;

/**
 * What the office dialogs ask of their owner.
 */
public interface IControl
{
    SysKit getSysKit();
}
