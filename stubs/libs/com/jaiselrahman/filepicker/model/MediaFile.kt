// Stand-in for FilePicker's MediaFile (com.jaiselrahman.filepicker), which no registry here
// serves. The app only keeps an (unused) list of this type, so the class has no members.
package com.jaiselrahman.filepicker.model

class MediaFile
