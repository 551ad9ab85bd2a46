package com.priletor.imgroupchat.fileedit.event;

/**
 * EventBus event: a local file was uploaded and added to the favourite files.
 */
public class FileUploadedEvent {
}
