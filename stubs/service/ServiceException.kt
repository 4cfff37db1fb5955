package service

/** The failure MediaContentHelper.postJson reports, under the invented name it uses. */
class ServiceException(message: String) : Exception(message)
