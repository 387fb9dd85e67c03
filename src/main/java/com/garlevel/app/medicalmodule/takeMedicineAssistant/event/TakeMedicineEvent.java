package com.garlevel.app.medicalmodule.takeMedicineAssistant.event;

/**
 * Description: 用药列表刷新event
 */

public class TakeMedicineEvent {
}
